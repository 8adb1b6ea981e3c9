package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

/**
 * Posted when binding a CTW3 has finished, so that the screens of the bind flow close.
 */
public class CTW3BindCompleteEvent {
}
