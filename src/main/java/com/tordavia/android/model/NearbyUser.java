package com.tordavia.android.model;

// GENERATED
public class NearbyUser {
    private int distance;
    private int followed;
    private String user;

    public int getDistance() {
        return distance;
    }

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
