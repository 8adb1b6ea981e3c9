package com.tordavia.android.activities.home.mode;

/**
 * A device share offered to the user (by share id): the device and the user who shares it.
 */
public class DeviceInviteData {

    public long deviceId;
    public int deviceType;
    public String deviceName;
    public String inventUserName;
    public String inventUserAvatar;
    public boolean expired;

    public long getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getInventUserName() {
        return inventUserName;
    }

    public String getInventUserAvatar() {
        return inventUserAvatar;
    }

    public boolean isExpired() {
        return expired;
    }
}
