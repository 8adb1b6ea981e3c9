/*
 * Stores one chat user's profile as a Sugar ORM row: avatar, gender, nick, a readOnly int and
 * userId. It also holds idindex, which has only a setter.
 */
package com.tordavia.android.model;

import com.orm.SugarRecord;

public class ChatUser extends SugarRecord {
    private String avatar;
    private int gender;
    private String nick;
    private int readOnly;
    /**
     * userId is the user's own String id, separate from the Long row id that SugarRecord assigns
     * on save.
     */
    private String userId;
    private long idindex;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getReadOnly() {
        return readOnly;
    }

    public void setReadOnly(int readOnly) {
        this.readOnly = readOnly;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIdindex(long idindex) {
        this.idindex = idindex;
    }
}
