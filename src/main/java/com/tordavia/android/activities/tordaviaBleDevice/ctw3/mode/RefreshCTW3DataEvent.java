package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

/**
 * Posted when a CTW3's stored settings have changed, so that its screens reload the record.
 */
public class RefreshCTW3DataEvent {

    public long deviceId;

    public RefreshCTW3DataEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
