/*
 * Pairs a UserDetail with an int shared flag; both are read-only here.
 */
package com.tordavia.android.model;

public class mateShareAwareUser {
    private UserDetail fuser;
    private int shared;

    public UserDetail getFuser() {
        return fuser;
    }

    public int getShared() {
        return shared;
    }
}
