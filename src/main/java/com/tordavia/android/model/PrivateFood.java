package com.tordavia.android.model;

// GENERATED
public class PrivateFood {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
