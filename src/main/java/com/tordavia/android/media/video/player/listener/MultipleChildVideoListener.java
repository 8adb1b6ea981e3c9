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
}
