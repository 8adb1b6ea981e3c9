package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class RemindDetail implements Serializable {
    private String deviceId;
    private String deviceType;
    private String id;
    private String name;
    private String notes;
    private String pet;
    private String repeat;
    private String time;
    private String type;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getPet() {
        return pet;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }
}
