package com.tordavia.android.model;

import java.io.Serializable;
import java.util.List;

// GENERATED
public class PetCategory implements Serializable {
    private String avatar;
    private String id;
    private String index;
    private String name;
    private List<String> sizes;

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public List<String> getSizes() {
        return sizes;
    }
}
