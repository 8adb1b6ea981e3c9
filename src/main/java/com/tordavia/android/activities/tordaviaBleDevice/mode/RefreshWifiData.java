package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus after the Wi-Fi of a device changed, so its pages show the new network.
 */
public class RefreshWifiData {
}
