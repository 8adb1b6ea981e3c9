package com.tordavia.android.media.video.player.ijkplayer;

/**
 * Follows a video player view: init, prepare, buffering, start, playing position, pause, restart,
 * seek, completion, reset and errors, full or normal screen, zoom, speed and taps on the video.
 * Each method does nothing unless overridden.
 */
public interface VideoListener {

    default void onInitSuccess() {
    }

    default void onPrepared() {
    }

    default void preparedVideo(String videoTime, int startTimes, int type) {
    }

    default void onBuffering(int percent) {
    }

    default void onStartPlay() {
    }

    default void onPlaying() {
    }

    default void playing(String videoTime, long position) {
    }

    default void onPausePlay() {
    }

    default void continueVideo(int type) {
    }

    default void onReStart() {
    }

    default void onSeekCompleted() {
    }

    default void onCompleted() {
    }

    default void onReset() {
    }

    default void onError(String status) {
    }

    default void onFullScreen() {
    }

    default void onNormalScreen() {
    }

    default void speed(String speed) {
    }

    default void onVideoScaleState(int state) {
    }

    default void onVideoClick() {
    }

    default void onVideoLongClick() {
    }

    default void onVideoLongClickEnd() {
    }
}
