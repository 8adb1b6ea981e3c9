package com.tordavia.android.model;

// GENERATED
public class Session {
    private String id;

    public String getId() {
        return id;
    }
}
