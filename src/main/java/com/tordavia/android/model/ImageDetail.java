package com.tordavia.android.model;

public class ImageDetail {
    private String url;

    public String getUrl() {
        return url;
    }
}
