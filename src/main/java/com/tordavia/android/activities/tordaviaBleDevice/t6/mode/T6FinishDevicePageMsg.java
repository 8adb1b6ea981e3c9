package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus when the device pages of a T5/T6 are to close (e.g. the device was removed).
 */
public class T6FinishDevicePageMsg {
}
