/*
 * Declares the callbacks a video player view raises to the screen that hosts it. They cover setup,
 * buffering, start, pause, completion, errors and screen size, plus reports of position, speed and
 * taps. An implementer must supply every method, because none has a default body.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

/**
 * The player events that TordaviaVideoPlayerView passes on to its screen.
 */
public interface VideoPlayerViewListener {
    void onInitSuccess();

    void onPrepared();

    void onReset();

    void onBuffering(int percent);

    void onStartPlay();

    void onReStart();

    void onPlaying();

    void onPausePlay();

    void onCompleted();

    void onError(String msg);

    void onFullScreen();

    void onNormalScreen();

    void preparedVideo(String url, int clickPosition, int lastDownloadPercent);

    void continueVideo(int lastPausePlayPosition);

    void playing(String pausePosition, long currentVideoPlayTime);

    void speed(String speed);

    void onVideoClick();

    void onSeekCompleted();

    void onVideoLongClick();

    void onVideoLongClickEnd();
}
