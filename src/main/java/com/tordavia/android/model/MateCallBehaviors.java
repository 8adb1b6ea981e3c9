/*
 * Records one user behavior in a call. count and type can be read and set, while deviceId and
 * userId can only be set.
 */
package com.tordavia.android.model;

public class MateCallBehaviors {
    private int count;
    private int type;
    private String deviceId;
    private String userId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
