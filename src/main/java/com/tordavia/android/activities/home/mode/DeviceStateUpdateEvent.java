package com.tordavia.android.activities.home.mode;

/**
 * Posted when the stored record of one device changed (state push, Bluetooth sync); device
 * screens reload their record when the type and id match their own.
 */
public class DeviceStateUpdateEvent {

    public int deviceType;

    public long deviceId;

    public DeviceStateUpdateEvent(int deviceType, long deviceId) {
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
