package com.tordavia.android.model;

import java.io.Serializable;

public class RemindDetail implements Serializable {
    private String deviceId;
    private String deviceType;
    private String id;
    private String name;
    private String notes;
    private Pet pet;
    private String repeat;
    private String time;
    private RemindType type;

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

    public Pet getPet() {
        return pet;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTime() {
        return time;
    }

    public RemindType getType() {
        return type;
    }
}
