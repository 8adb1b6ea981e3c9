package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

/**
 * Posted on the EventBus after a setting of a D3 feeder changed, so the screens showing it reload.
 */
public class D3UpdateSettingEvent {
}
