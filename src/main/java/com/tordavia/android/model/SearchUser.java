/*
 * A search result: a User plus an int followed flag that can be updated in place.
 */
package com.tordavia.android.model;

public class SearchUser {
    private int followed;
    private User user;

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
