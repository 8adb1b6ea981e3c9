package com.tordavia.android.activities.tordaviaBleDevice.ble;

public class W5BleClient {

}
