package com.tordavia.android.model;

public class Brand {
    private String name;
    private int privated;

    public String getName() {
        return name;
    }

    public int getPrivated() {
        return privated;
    }
}
