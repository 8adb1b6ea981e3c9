package com.tordavia.android.model;

// GENERATED
public class ImageDetail {
    private String url;

    public String getUrl() {
        return url;
    }
}
