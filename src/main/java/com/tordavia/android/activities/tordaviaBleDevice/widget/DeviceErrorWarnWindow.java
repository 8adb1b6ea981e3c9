package com.tordavia.android.activities.tordaviaBleDevice.widget;

public class DeviceErrorWarnWindow {
	interface OnClickListener {
	}
}
