package com.tordavia.android.media.video.player;

/**
 * Taps on the portrait controls of the device player: play, volume, quality or speed, full
 * screen, the play button of privacy mode, the view itself, and the fast forward and backward
 * results. Each method does nothing unless overridden.
 */
public interface BaseTordaviaPlayerPortraitViewClickListener {

    default void onPlayBtnClick() {
    }

    default void onVolumeBtnClick() {
    }

    default void onQualityOrTimeSpeedBtnClick() {
    }

    default void onFullScreenBtnClick() {
    }

    default void onPrivacyModePlayBtnClick() {
    }

    default void onPlayerPortraitViewClick() {
    }

    default void onFastForwardResult(boolean isSuccess) {
    }

    default void onFastBackwardResult(boolean isSuccess) {
    }
}
