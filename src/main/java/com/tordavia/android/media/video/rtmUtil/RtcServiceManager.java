/*
 * Keeps one RtcService per device and stream type in a static map keyed by "deviceId:type". The
 * service is created through BaseRtcServiceFactory on the first request, and each caller's
 * VideoUiCallback is registered on it. stopRtcService stops the service for the same key and
 * removes it, so the next request builds a new one.
 */
package com.tordavia.android.media.video.rtmUtil;

import android.content.Context;

import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;

import java.util.HashMap;

public class RtcServiceManager {

    /** 分割符 */
    public static final String separator = ":";

    /**
     * Maps channel keys to their service; deviceId 42 with type 1 gives the key "42:1".
     */
    public static final HashMap<String, RtcService> serviceList = new HashMap<>();

    private RtcServiceManager() {

    }

    public static RtcServiceManager getInstance() {

        return SingletonHolder.INSTANCE;

    }

    public static class SingletonHolder {
        public static final RtcServiceManager INSTANCE = new RtcServiceManager();
    }

    /**
     * On a hit the existing service is reused and only gains another callback, so context and
     * surfaceView are used only when a new service is built.
     */
    public RtcService getRtcService(Context context, long deviceId, int type, VideoUiCallback videoUiCallback, H3TextureView surfaceView) {
        String channel = deviceId + separator + type;
        RtcService rtcService = serviceList.get(channel);
        if (rtcService != null) {
            rtcService.addVideoUiCallback(videoUiCallback);
        } else {
            rtcService = (RtcService) BaseRtcServiceFactory.getBaseLiveService("agora", type, deviceId, context, videoUiCallback, surfaceView);
            if (rtcService != null) {
                rtcService.addVideoUiCallback(videoUiCallback);
            }
            serviceList.put(channel, rtcService);
        }
        return rtcService;
    }

    public void stopRtcService(long deviceId, int type) {
        String channel = deviceId + separator + type;
        RtcService rtcService = serviceList.get(channel);
        if (rtcService != null) {
            rtcService.stopP2PService();
            serviceList.remove(channel);
        }
    }
}
