/*
 * Pairs a User with an int distance and an int followed flag; only followed has a setter.
 */
package com.tordavia.android.model;

public class NearbyUser {
    private int distance;
    private int followed;
    private User user;

    public int getDistance() {
        return distance;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public User getUser() {
        return user;
    }
}
