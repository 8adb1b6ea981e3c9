/*
 * Carries four numeric values for a device entry: a long id plus the ints deviceTypeId, shared and
 * groupId. Each is public, starts at 0, and is read and written by a plain getter and setter.
 */
package com.tordavia.android.activities.home.adapter.model;

public class NewHomeDeviceData {

    public long id;
    public int deviceTypeId;
    public int shared;
    public int groupId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
