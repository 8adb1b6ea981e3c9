package com.tordavia.android.activities.tordaviaBleDevice.mode;

public interface CalibrationStepCallback {

}
