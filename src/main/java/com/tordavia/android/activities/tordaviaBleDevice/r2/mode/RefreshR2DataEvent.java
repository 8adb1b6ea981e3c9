/*
 * Event object carrying the id of one R2 device; the id is given at construction and can be
 * replaced by the setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

public class RefreshR2DataEvent {
    public long deviceId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public RefreshR2DataEvent(long deviceId) {
        super();
        this.deviceId = deviceId;
    }
}
