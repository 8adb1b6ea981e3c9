package com.tordavia.android.activities.cozy.event;

/**
 * Posted when the smart settings screen closes, so the home screen refreshes the bed's mode.
 */
public class SmartSettingSetEvent {
}
