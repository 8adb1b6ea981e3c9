package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Told when the user confirmed a step.
 */
public interface OnConfirmCallback {

    void confirm();
}
