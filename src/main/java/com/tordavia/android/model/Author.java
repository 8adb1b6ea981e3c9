/*
 * Holds a user's public profile in mutable fields: avatar, gender, id, nick, a UserPoint, role
 * codes, coin and locality. Coin and locality can be set but have no getters here. The class is
 * Serializable, so Java serialization of an Author also writes point, and UserPoint must be
 * Serializable whenever point is non-null.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Author implements Serializable {
    private String avatar;
    private int gender;
    private String id;
    private String nick;
    private UserPoint point;
    private int[] roles;
    private String coin;
    private String locality;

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

    public UserPoint getPoint() {
        return point;
    }

    public void setPoint(UserPoint point) {
        this.point = point;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller who changes its elements changes
     * this Author.
     */
    public int[] getRoles() {
        return roles;
    }

    public void setRoles(int[] roles) {
        this.roles = roles;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }
}
