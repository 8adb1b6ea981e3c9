package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

/**
 * Posted when a W5's stored record has changed, so that its screens reload it.
 */
public class RefreshW5DataEvent {

    public long deviceId;

    public RefreshW5DataEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
