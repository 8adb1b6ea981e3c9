/*
 * Maps a transport name to a concrete BaseLiveService; only "agora" yields an AgoraLiveService,
 * and any other name returns null.
 */
package com.tordavia.android.media.video.p2p;

import android.content.Context;

import com.tordavia.android.media.video.p2p.agora.AgoraLiveService;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;

public class BaseLiveServiceFactory {
    public static BaseLiveService getBaseLiveService(String p2pType, boolean isLive, int deviceType, long deviceId, Context context, VideoUiCallback videoUiCallback, H3TextureView textureView) {
        // A null p2pType throws NullPointerException here, and callers must handle the null
        // return.
        if (p2pType.equals("agora")) {
            return new AgoraLiveService(isLive, deviceType, deviceId, context, videoUiCallback, textureView);
        }
        return null;
    }
}
