package com.tordavia.android.activities.tordaviaBleDevice.widget;

public class K2HomeDeviceView {
	interface OnMenuClickListener {
	}

	interface K2DeviceViewPanelSlideListener {
	}

	public enum MenuType { DEODORANT, LIGHT, VOICE }
}
