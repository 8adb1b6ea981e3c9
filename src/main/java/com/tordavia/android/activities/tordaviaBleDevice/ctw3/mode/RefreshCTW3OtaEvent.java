/*
 * Carries one device id. The only constructor requires it, though the setter can change it later.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

public class RefreshCTW3OtaEvent {

    public long deviceId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public RefreshCTW3OtaEvent(long deviceId) {
        this.deviceId = deviceId;
    }
}
