/*
 * Chooses a BaseLiveService implementation from a manufacturer string. Only "agora" yields an
 * RtcService built from the given context, device id, type, view and callback; any other value
 * yields null.
 */
package com.tordavia.android.media.video.rtmUtil;

import android.content.Context;

import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;

public class BaseRtcServiceFactory {

    /**
     * manufacturer must be non-null, because equals is called on it.
     */
    public static BaseLiveService getBaseLiveService(String manufacturer, int type, long deviceId, Context context, VideoUiCallback videoUiCallback, H3TextureView surfaceView) {

        if(manufacturer.equals("agora"))
        {
            return new RtcService(context, deviceId, type, surfaceView, videoUiCallback);
        }
        else
        {
            return null;
        }
    }

}
