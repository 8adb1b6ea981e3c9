package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Told when the user confirmed a step of the scale calibration.
 */
public interface CalibrationStepCallback {

    void onConfirm();
}
