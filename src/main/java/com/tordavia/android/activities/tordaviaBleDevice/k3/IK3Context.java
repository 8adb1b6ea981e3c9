package com.tordavia.android.activities.tordaviaBleDevice.k3;

/**
 * Implemented by the device home screens that host a statistics histogram: the histogram asks its
 * context for the device id whose statistics it shows.
 */
public interface IK3Context {
    Long getK3DeviceId();
}
