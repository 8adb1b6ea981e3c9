package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

/**
 * Answer to a serial-number lookup (findSn) of a K3, AQ, AQR, P3 or R2 device.
 */
public class SnResult {
    public String sn;
}
