package com.tordavia.android.activities.home.mode;

/**
 * A device another user shares with me (family/getOwnShareDevice): the device and who shares it.
 */
public class ShareDeviceData {

    public long deviceId;
    public int deviceType;
    public String deviceName;
    public String userName;

    public long getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getUserName() {
        return userName;
    }
}
