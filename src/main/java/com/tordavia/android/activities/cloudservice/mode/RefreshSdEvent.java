/*
 * Carries a single int device type, read and written directly or through its getter and setter.
 */
package com.tordavia.android.activities.cloudservice.mode;

public class RefreshSdEvent {

    public int deviceType;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
