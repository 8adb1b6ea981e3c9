/*
 * Plain holder for an access token with its date, an integer expires_in, and a page string; public
 * fields, with accessors that copy values in and out unchanged.
 */
package com.tordavia.android.activities.feeder.model;

public class FeederQRToken {

    public String access_token;
    public String access_date;
    public int expires_in;
    public String page;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getAccess_date() {
        return access_date;
    }

    public void setAccess_date(String access_date) {
        this.access_date = access_date;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
