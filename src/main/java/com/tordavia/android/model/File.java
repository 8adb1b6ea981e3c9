package com.tordavia.android.model;

public class File {
    private int size;
    private String url;

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
