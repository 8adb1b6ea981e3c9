package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class K2DeviceStateRsp {

}
