package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

/**
 * Posted on EventBus when R2 work data saved to a file, to be uploaded for the device.
 */
public class R2DataEvent {
    public long deviceId;
    public String path;

    public R2DataEvent(long deviceId, String path) {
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
