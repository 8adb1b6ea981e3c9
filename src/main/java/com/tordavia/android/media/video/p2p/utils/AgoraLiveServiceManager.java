/*
 * Keeps one AgoraLiveService per device in a static map keyed by deviceId and deviceType, so
 * several screens can share a live session. getAgoraLiveService reuses an entry only while it
 * reports being in a channel, giving it the caller's callback and view. Otherwise it replaces the
 * entry with a new service built through the factory on the application context. setTextureView
 * rebinds the view of an in-channel service, and stopAgoraLiveService stops the service and drops
 * its entry.
 */
package com.tordavia.android.media.video.p2p.utils;

import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.TordaviaVideoPlayerView;
import com.tordavia.android.media.video.p2p.BaseLiveServiceFactory;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.p2p.agora.AgoraLiveService;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
import com.tordavia.android.utils.CommonUtils;

import java.util.HashMap;

public class AgoraLiveServiceManager {

    public static HashMap<String, AgoraLiveService> serviceList = new HashMap<>();
    public static final String separator = ":";

    private AgoraLiveServiceManager() {
    }

    public static AgoraLiveServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final AgoraLiveServiceManager INSTANCE = new AgoraLiveServiceManager();
    }

    public AgoraLiveService getAgoraLiveService(boolean isYUV, long deviceId, int deviceType, VideoUiCallback videoUiCallback, H3TextureView textureView) {
        // For example, deviceId 42 and deviceType 3 give "42:3"; the same pair always yields the
        // same key.
        String mapKey = deviceId + separator + deviceType;
        if (serviceList.get(mapKey) != null) {
            // Only a service still in its channel is reused; the new callback is added to it and
            // the view is rebound to the given device.
            if (serviceList.get(mapKey).isInChannel()) {
                AgoraLiveService tmp = serviceList.get(mapKey);
                tmp.addVideoUiCallback(videoUiCallback);
                tmp.setTextureView(textureView, deviceId);
                return tmp;
            } else {
                // An entry that has left its channel is removed and replaced by a new service
                // under the same key.
                serviceList.remove(mapKey);
                // The name "agora" makes the factory return an AgoraLiveService, so the cast
                // holds; the constructor's callback is then passed again to addVideoUiCallback.
                AgoraLiveService tmp = (AgoraLiveService) BaseLiveServiceFactory.getBaseLiveService("agora", isYUV, deviceType, deviceId, CommonUtils.getAppContext(), videoUiCallback, textureView);
                tmp.addVideoUiCallback(videoUiCallback);
                serviceList.put(mapKey, tmp);
                return tmp;
            }
        } else {
            AgoraLiveService tmp = (AgoraLiveService) BaseLiveServiceFactory.getBaseLiveService("agora", isYUV, deviceType, deviceId, CommonUtils.getAppContext(), videoUiCallback, textureView);
            tmp.addVideoUiCallback(videoUiCallback);
            serviceList.put(mapKey, tmp);
            return tmp;
        }
    }

    public void setTextureView(TordaviaVideoPlayerView playerView, long deviceId, int type) {
        String mapKey = deviceId + separator + type;
        AgoraLiveService tmp = serviceList.get(mapKey);
        // A missing or out-of-channel service is left unchanged.
        if (tmp != null && tmp.isInChannel()) {
            tmp.setTextureView(playerView.getPlayerView().getTextureView(), deviceId);
        }
    }

    public void stopAgoraLiveService(long deviceId, int type) {
        String mapKey = deviceId + separator + type;
        AgoraLiveService tmp = serviceList.get(mapKey);
        // The service is stopped before its entry is removed, and an unknown key does nothing.
        if (tmp != null) {
            tmp.stopP2PService();
            serviceList.remove(mapKey);
        }
    }
}
