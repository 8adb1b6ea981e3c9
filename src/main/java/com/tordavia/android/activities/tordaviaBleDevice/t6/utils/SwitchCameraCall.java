package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

/**
 * Told when the command that turns a device's camera could not be sent (the RTM/RTC error code).
 */
public interface SwitchCameraCall {
    void callError(int errorCode);
}
