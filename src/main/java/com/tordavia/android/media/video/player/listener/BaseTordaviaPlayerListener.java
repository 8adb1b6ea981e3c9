package com.tordavia.android.media.video.player.listener;

/**
 * Follows the device video player: its init, playback (prepared, start, pause, restart, position,
 * seek, completion), page and multi-video scrolling, and taps and long presses on the video. Each
 * method does nothing unless overridden, so a listener takes only the events it needs.
 */
public interface BaseTordaviaPlayerListener {

    default void onInitSuccess() {
    }

    default void onPrepared() {
    }

    default void preparedVideo(String videoTime, int startTimes, int type) {
    }

    default void onStartPlay() {
    }

    default void playing(String videoTime, long position) {
    }

    default void onPausePlay() {
    }

    default void continueVideo() {
    }

    default void onRestart() {
    }

    default void onSeekCompleted() {
    }

    default void onCompleted() {
    }

    default void onPageScrolled(int i) {
    }

    default void onMultipleVideosScrolled(int i) {
    }

    default void onVideoClick() {
    }

    default void onVideoLongClick() {
    }

    default void onVideoLongClickEnd() {
    }
}
