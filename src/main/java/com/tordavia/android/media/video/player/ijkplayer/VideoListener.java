package com.tordavia.android.media.video.player.ijkplayer;

/**
 * Follows a video player's playback: prepared, started, position, completed, reset and taps.
 */
public interface VideoListener {

    void onPrepared();

    void onReset();

    void onStartPlay();

    void onCompleted();

    void preparedVideo(String videoTime, int startTimes, int type);

    void continueVideo(int type);

    void playing(String videoTime, long position);

    void onVideoClick();
}
