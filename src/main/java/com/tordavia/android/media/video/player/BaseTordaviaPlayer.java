package com.tordavia.android.media.video.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

/**
 * The device video player (record and event videos): a MultipleVideoPlayer that a device's
 * player subclass sets up with its corners and default video size.
 */
public abstract class BaseTordaviaPlayer extends MultipleVideoPlayer {

    public BaseTordaviaPlayer(Context context) {
        super(context);
    }

    public BaseTordaviaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTordaviaPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lays the player out for the new orientation at its current width. */
    public void setConfiguration(Configuration configuration) {
        setConfiguration(configuration, getWidth());
    }

    /** Plays the current video again from its start. */
    public void reStartPlay() {
        getPlayerView().reStartPlay();
    }
}
