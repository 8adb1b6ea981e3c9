package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

/**
 * Posted on EventBus when a P3 setting was saved, so its settings screen reloads.
 */
public class RefreshP3Setting {
    public long deviceId;

    public RefreshP3Setting(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
