package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

/**
 * Posted on the EventBus after a setting of a feeder changed, so the screens showing it reload.
 */
public class D4sUpdateSettingEvent {
}
