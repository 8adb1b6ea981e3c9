package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * The cloud service plan a device is on now: the device, the plan's name, its end (workIndate,
 * seconds) and whether it renews by subscription.
 */
public class CurrentCloudData {

    private long deviceId;
    private int deviceType;
    private String deviceName;
    private String packageName;
    private String workIndate;
    private int subscribe;

    public long getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getWorkIndate() {
        return workIndate;
    }

    public int getSubscribe() {
        return subscribe;
    }
}
