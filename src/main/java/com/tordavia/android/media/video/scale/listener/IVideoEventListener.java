package com.tordavia.android.media.video.scale.listener;

/**
 * Gestures on a zoomable video: the zoom state and taps and long presses.
 */
public interface IVideoEventListener {

    void onVideoScaleState(int state);

    void onVideoClick();

    void onVideoLongClick();

    void onVideoLongClickEnd();
}
