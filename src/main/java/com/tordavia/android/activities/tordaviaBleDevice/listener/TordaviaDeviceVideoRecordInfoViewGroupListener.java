package com.tordavia.android.activities.tordaviaBleDevice.listener;

/**
 * Taps on the info bar of a device video record: its full-screen image and its left and right
 * options. Each method does nothing unless overridden.
 */
public interface TordaviaDeviceVideoRecordInfoViewGroupListener {

    default void onFullScreenImageClick() {
    }

    default void onLeftOptionClick() {
    }

    default void onRightOptionClick() {
    }
}
