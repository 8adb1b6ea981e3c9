package com.tordavia.android.model;

// GENERATED
public class WifiInfo {
    // TODO ctor(String,String,String)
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
}
