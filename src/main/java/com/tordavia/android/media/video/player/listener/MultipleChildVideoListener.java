package com.tordavia.android.media.video.player.listener;

/**
 * Follows the child videos of a video made of several: which one plays and where, when one is
 * prepared, when to go on to the next, and the play state to show.
 */
public interface MultipleChildVideoListener {

    void nextVideo();

    void onChildVideoPlaying(String videoTime, long position, int cutTimes);

    void onPreparedChildVideo(String videoTime, int cutTimes, int type);

    void switchVideoState(int mediaStatus);

    /** The player started playing; mute tells whether its sound is off. */
    void onPlayerStartPlay(boolean mute);

    /** A child video is ready to play. */
    void onChildVideoPrepared();
}
