package com.tordavia.android.activities.tordaviaBleDevice.ble;

public class R2BleClient {

}
