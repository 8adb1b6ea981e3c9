/*
 * Describes one device: id, MAC, name, owner User, version, a long ptalarm, a MateSession, a
 * MateShareStatus and a MateCallInfo. id, name, session and callInfo can be set, while the others
 * are read only. Java serialization of a MateDevice writes each non-null nested object, so each
 * nested type must be Serializable when its field is set.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class MateDevice implements Serializable {
    private MateCallInfo callInfo;
    private String id;
    private String mac;
    private String name;
    private User owner;
    private long ptalarm;
    private MateSession session;
    private MateShareStatus shareStatus;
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

    public User getOwner() {
        return owner;
    }

    public long getPtalarm() {
        return ptalarm;
    }

    public MateSession getSession() {
        return session;
    }

    public void setSession(MateSession session) {
        this.session = session;
    }

    public MateShareStatus getShareStatus() {
        return shareStatus;
    }

    public String getVersion() {
        return version;
    }
}
