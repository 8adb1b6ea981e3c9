package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class AppBanner {
    private int enable;
    private String id;
    private String url;

    public int getEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
