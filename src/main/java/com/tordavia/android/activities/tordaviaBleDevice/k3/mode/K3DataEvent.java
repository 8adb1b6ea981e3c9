package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

/**
 * Posted on EventBus when K3 work data saved to a file, to be uploaded for the device.
 */
public class K3DataEvent {
    public long deviceId;
    public String path;

    public K3DataEvent(long deviceId, String path) {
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
