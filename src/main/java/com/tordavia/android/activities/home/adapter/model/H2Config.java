/*
 * Holds an accessToken string and an int enable value. Both are public fields, and the setters
 * store their arguments unchanged, null included.
 */
package com.tordavia.android.activities.home.adapter.model;

public class H2Config {
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int enable;

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getEnable() {
        return enable;
    }
}
