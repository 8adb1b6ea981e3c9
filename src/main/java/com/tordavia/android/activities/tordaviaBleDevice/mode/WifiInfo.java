package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Stored through Sugar and also Serializable. A no-argument constructor is declared for Sugar to
 * load saved rows, and a three-argument constructor supplies all three fields.
 */
public class WifiInfo extends SugarRecord implements Serializable {
    public String ssid;
    public int rsq;
    public String bssid;

    public WifiInfo(){
    }

    public WifiInfo(String ssid, int rsq, String bssid){
        this.ssid = ssid;
        this.rsq = rsq;
        this.bssid = bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRsq() {
        return rsq;
    }

    public void setRsq(int rsq) {
        this.rsq = rsq;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }
}
