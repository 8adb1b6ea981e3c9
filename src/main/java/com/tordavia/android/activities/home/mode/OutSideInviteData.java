package com.tordavia.android.activities.home.mode;

/**
 * An invitation opened from a link (by invite id): to use a device (deviceId, type) or to join a
 * family (groupId), and the user who invites.
 */
public class OutSideInviteData {

    public long deviceId;
    public int type;
    public String deviceName;
    public long groupId;
    public String inventUserName;
    public String inventUserAvatar;
    public boolean expired;

    public long getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getGroupId() {
        return groupId;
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
