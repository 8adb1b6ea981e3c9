package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

public class OtaPacketParser {

}
