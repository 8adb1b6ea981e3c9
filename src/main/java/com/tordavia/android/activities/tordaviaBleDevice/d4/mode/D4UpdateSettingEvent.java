package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

/**
 * Posted on the EventBus after a setting of a D4 feeder changed, so the screens showing it reload.
 */
public class D4UpdateSettingEvent {
}
