package com.tordavia.android.activities.cozy.event;

/**
 * Posted when the smart settings screen is opened for the first time, so the home screen shows its guide.
 */
public class CozySmartSettingFirstClickEvent {
}
