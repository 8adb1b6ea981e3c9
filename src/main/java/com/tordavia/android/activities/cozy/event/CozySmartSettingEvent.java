package com.tordavia.android.activities.cozy.event;

/**
 * Posted when the bed's smart settings (rules) were saved or removed, so the home screen reloads them.
 */
public class CozySmartSettingEvent {
}
