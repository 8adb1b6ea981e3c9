package com.tordavia.android.model;

public class WifiInfo implements Comparable<WifiInfo> {
    private String bssid;
    private String password;
    private int priority;
    private String ssid;

    public String getBssid() {
        return bssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getSsid() {
        return ssid;
    }

    public WifiInfo(String ssid, String password, String bssid) {
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
    }

    /**
     * Higher priority first.
     */
    @Override
    public int compareTo(WifiInfo o) {
        return Integer.compare(o.priority, priority);
    }
}
