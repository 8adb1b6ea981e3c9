package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

/**
 * Posted on EventBus when a P3's records changed (synced, pet bound), so its screens reload.
 */
public class RefreshP3Record {
    public long deviceId;

    public RefreshP3Record(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
