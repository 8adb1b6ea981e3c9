package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class PetSize implements Serializable {
    private String detail;
    private String id;
    private String name;

    public String getDetail() {
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
