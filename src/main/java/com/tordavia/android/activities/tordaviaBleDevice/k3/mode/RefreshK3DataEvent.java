/*
 * Carries the id of the device whose K3 data is to be refreshed; set at construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

public class RefreshK3DataEvent {
    public long deviceId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public RefreshK3DataEvent(long deviceId) {
        this.deviceId = deviceId;
    }
}
