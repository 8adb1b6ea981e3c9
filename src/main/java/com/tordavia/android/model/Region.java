package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class Region implements Serializable {
    private String gateway;
    private String id;
    private String index;
    private String name;

    public String getGateway() {
        return gateway;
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
}
