package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus after a setting of a litter box changed, so its setting page reloads.
 */
public class T3UpdateSettingEvent {
}
