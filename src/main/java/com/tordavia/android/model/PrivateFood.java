package com.tordavia.android.model;

import java.io.Serializable;

public class PrivateFood implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
