package com.tordavia.android.model;

// GENERATED
public class File {
    private String size;
    private String url;

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
