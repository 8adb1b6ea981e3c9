package com.tordavia.android.activities.tordaviaBleDevice.ble;

public interface TordaviaBleListener {

}
