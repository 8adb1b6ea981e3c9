package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus after the timings of a device changed, so the pages showing them reload.
 */
public class RefreshTimingMsg {
}
