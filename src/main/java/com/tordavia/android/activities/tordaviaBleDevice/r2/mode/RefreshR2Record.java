package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

/**
 * Posted on EventBus once the R2 work data of a device is uploaded, so its screen reloads the
 * temperature records.
 */
public class RefreshR2Record {
    public long deviceId;

    public RefreshR2Record(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
