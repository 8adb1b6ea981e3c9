/*
 * One reminder: name, notes, time and repeat strings, its RemindType, the Pet it concerns, and the
 * device it belongs to, by long id and int type. All fields are read-only here; it is
 * Serializable, so its Pet is serialized along with it.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class RemindDetail implements Serializable {
    private long deviceId;
    private int deviceType;
    private String id;
    private String name;
    private String notes;
    private Pet pet;
    private String repeat;
    private String time;
    private RemindType type;

    public long getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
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
