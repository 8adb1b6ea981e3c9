package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

/**
 * Posted on EventBus after a P3 or HG firmware upgrade, so the device's settings screen reloads.
 */
public class RefreshOtaEvent {
    public long deviceId;

    public RefreshOtaEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
