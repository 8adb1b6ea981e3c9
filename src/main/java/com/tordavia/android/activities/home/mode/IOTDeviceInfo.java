package com.tordavia.android.activities.home.mode;

/**
 * Credentials of the app's IoT (MQTT) device identity: product key, device name and secret, and
 * the region of the IoT endpoint.
 */
public class IOTDeviceInfo {

    public String productKey;
    public String deviceName;
    public String deviceSecret;
    public String regionId;

    public String getProductKey() {
        return productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSecret() {
        return deviceSecret;
    }

    public String getRegionId() {
        return regionId;
    }
}
