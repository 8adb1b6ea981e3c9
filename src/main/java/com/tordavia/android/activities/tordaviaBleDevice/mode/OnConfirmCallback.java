package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Told when the user confirmed.
 */
public interface OnConfirmCallback {

    void confirm();
}
