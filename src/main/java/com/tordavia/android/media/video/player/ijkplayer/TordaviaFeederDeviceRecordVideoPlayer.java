package com.tordavia.android.media.video.player.ijkplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The small player of a feeder's record card: a VideoPlayerView that is released when the card
 * goes away.
 */
public class TordaviaFeederDeviceRecordVideoPlayer extends VideoPlayerView {

    public TordaviaFeederDeviceRecordVideoPlayer(Context context) {
        super(context);
    }

    public TordaviaFeederDeviceRecordVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops the video and frees the player. */
    public void releasePlayer() {
        resetPlay();
    }
}
