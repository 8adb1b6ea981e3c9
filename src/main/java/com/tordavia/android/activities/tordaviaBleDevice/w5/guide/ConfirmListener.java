package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

/**
 * Called when the button of a guide overlay step is tapped.
 */
public interface ConfirmListener {
    void onConfirmListener();
}
