/*
 * Holds one call's setup: a caller User, a MateDeviceInfo, the sipServer string, a username and an
 * int status. Only status has a setter.
 */
package com.tordavia.android.model;

public class MateCallInfo {
    private User caller;
    private MateDeviceInfo deviceInfo;
    private String sipServer;
    private int status;
    private String username;

    public User getCaller() {
        return caller;
    }

    public MateDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getSipServer() {
        return sipServer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }
}
