package com.tordavia.android.activities.tordaviaBleDevice.t7.widget;

import android.content.Context;

import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;

/**
 * The event player of a T7 video page: the T6 event player made for one video address. Its
 * listener needs no scale callback, the page hears scaling from its ScalableViewGroup.
 */
public class T7EventVideoPlayer extends EventVideoPlayer {

    public interface EventPlayListener extends EventVideoPlayer.EventPlayListener {
        @Override
        default void onVideoScaleState(int state) {
        }
    }

    private final String playUrl;

    public T7EventVideoPlayer(Context context, String playUrl) {
        super(context);
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** True only while playing; unlike isPlaying(), a paused video gives false. */
    public boolean playing() {
        return playerState == PlayerState.PLAYING;
    }
}
