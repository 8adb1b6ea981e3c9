package com.tordavia.android.model;

// GENERATED
public class SearchUser {
    private int followed;
    private String user;

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public String getUser() {
        return user;
    }
}
