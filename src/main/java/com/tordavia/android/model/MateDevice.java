package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class MateDevice implements Serializable {
    private MateCallInfo callInfo;
    private String id;
    private String mac;
    private String name;
    private String owner;
    private String ptalarm;
    private String session;
    private String shareStatus;
    private String version;

    public MateCallInfo getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(MateCallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public String getPtalarm() {
        return ptalarm;
    }

    public String getSession() {
        return session;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public String getVersion() {
        return version;
    }
}
