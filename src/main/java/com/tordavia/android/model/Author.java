package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class Author implements Serializable {
    private String avatar;
    private int gender;
    private String id;
    private String nick;
    private String point;
    private String roles;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPoint() {
        return point;
    }

    public String getRoles() {
        return roles;
    }
}
