package com.tordavia.android.activities.home.event;

/**
 * Posted when a device's data changed outside the home list (for example over Bluetooth), so the
 * home page reloads the card of that device type and id.
 */
public class RefreshDeviceListMsg {

    public int deviceType;

    public long deviceId;

    public RefreshDeviceListMsg(int deviceType, long deviceId) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
