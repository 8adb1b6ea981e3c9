/*
 * A Wi-Fi network record with ssid, bssid and an int rsq, persisted through Sugar ORM; extending
 * SugarRecord gives it save, find and delete operations and a row id.
 */
package com.tordavia.android.model;

import com.orm.SugarRecord;

public class WifiBean extends SugarRecord {
    private String bssid;
    private int rsq;
    private String ssid;

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRsq() {
        return rsq;
    }

    public void setRsq(int rsq) {
        this.rsq = rsq;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
