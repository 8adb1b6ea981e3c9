package com.tordavia.android.ble;

/**
 * Posted on the EventBus to stop the device scan that is running.
 */
public class StopDeviceScanMsg {
}
