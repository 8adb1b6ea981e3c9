package com.tordavia.android.model;

// GENERATED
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
