package com.tordavia.android.activities.tordaviaBleDevice.ble;

public interface GattCallback {
	interface OnStateChangeListener {
	}
}
