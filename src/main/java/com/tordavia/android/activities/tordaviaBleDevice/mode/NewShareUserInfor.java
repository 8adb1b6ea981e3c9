package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.io.Serializable;

/**
 * A user a device is shared with, as the share list returns it: status 0 invited and not yet
 * accepted, 1 accepted, 2 refused or cancelled; createdAt is the time of the invitation.
 */
public class NewShareUserInfor implements Serializable {

    private String userId;
    private String userName;
    private String avatar;
    private int status;
    private long createdAt;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
}
