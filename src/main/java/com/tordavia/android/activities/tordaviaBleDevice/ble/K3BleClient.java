package com.tordavia.android.activities.tordaviaBleDevice.ble;

public class K3BleClient {

}
