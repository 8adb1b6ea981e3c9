package com.tordavia.android.activities.tordaviaBleDevice.widget;

public class T3HomeDeviceView {
	interface MenuOnClickListener {
	}

	interface RecordOnClickListener {
	}

	public static class OnHistogramPageChange {
	}

	public enum MenuType { CLEAN_UP, DEODORANT }
}
