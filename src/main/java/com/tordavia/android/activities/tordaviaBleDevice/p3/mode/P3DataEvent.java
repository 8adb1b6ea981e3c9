package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

/**
 * Posted on EventBus when P3 activity data saved to a file, to be uploaded for the device.
 */
public class P3DataEvent {
    public long deviceId;
    public String path;

    public P3DataEvent(long deviceId, String path) {
        this.deviceId = deviceId;
        this.path = path;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getPath() {
        return path;
    }
}
