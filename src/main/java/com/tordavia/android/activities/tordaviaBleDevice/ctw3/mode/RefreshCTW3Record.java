package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

/**
 * Posted when a CTW3's records on the server have changed, so that its home page asks for them again.
 */
public class RefreshCTW3Record {

    public long deviceId;

    public RefreshCTW3Record(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
