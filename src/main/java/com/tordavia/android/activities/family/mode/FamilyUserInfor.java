package com.tordavia.android.activities.family.mode;

import java.io.Serializable;

/**
 * A member of a family. getAvatar returns null when the member has no picture, and callers check
 * for that.
 */
public class FamilyUserInfor implements Serializable {

    public long userId;

    public String userName;

    public String avatar;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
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
}
