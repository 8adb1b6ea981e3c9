/*
 * One banner from the server: its id, an int enable flag and the url it points to.
 */
package com.tordavia.android.api.http.apiResponse;

public class AppBanner {
    private int enable;
    private long id;
    private String url;

    public int getEnable() {
        return enable;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
