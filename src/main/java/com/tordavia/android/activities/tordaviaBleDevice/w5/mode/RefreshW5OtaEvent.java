package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

/**
 * Posted when a W5's firmware upgrade has finished.
 */
public class RefreshW5OtaEvent {

    public long deviceId;

    public RefreshW5OtaEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
