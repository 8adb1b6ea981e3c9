package com.tordavia.android.activities.tordaviaBleDevice.ble;

public class AqBleClient {

}
