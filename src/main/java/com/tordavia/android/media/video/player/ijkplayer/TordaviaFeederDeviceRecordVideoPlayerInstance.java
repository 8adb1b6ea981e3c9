package com.tordavia.android.media.video.player.ijkplayer;

import android.content.Context;

/**
 * The one small player the feeder record cards share, so only one record video plays at a time:
 * initPlayer makes it (releasing any earlier one), releasePlayer stops and frees it.
 */
public class TordaviaFeederDeviceRecordVideoPlayerInstance {

    private static final TordaviaFeederDeviceRecordVideoPlayerInstance INSTANCE = new TordaviaFeederDeviceRecordVideoPlayerInstance();

    private TordaviaFeederDeviceRecordVideoPlayer player;

    public static TordaviaFeederDeviceRecordVideoPlayerInstance getInstance() {
        return INSTANCE;
    }

    public TordaviaFeederDeviceRecordVideoPlayer initPlayer(Context context) {
        releasePlayer();
        player = new TordaviaFeederDeviceRecordVideoPlayer(context);
        return player;
    }

    public TordaviaFeederDeviceRecordVideoPlayer getPlayer() {
        return player;
    }

    public void releasePlayer() {
        if (player != null) {
            player.releasePlayer();
            player = null;
        }
    }
}
