package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus after a T5/T6 setting was saved, so the screens showing it reload.
 */
public class T6UpdateSettingEvent {
}
