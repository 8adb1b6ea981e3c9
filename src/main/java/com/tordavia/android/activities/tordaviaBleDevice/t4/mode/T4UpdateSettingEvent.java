package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

/**
 * Posted on EventBus after a T4 setting was saved, so the screens showing it reload.
 */
public class T4UpdateSettingEvent {
}
