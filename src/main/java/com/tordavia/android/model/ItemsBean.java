package com.tordavia.android.model;

public class ItemsBean {
    private int amount;
    private int deviceId;
    private int deviceType;
    private String id;
    private String name;
    private int time;

    public int getAmount() {
        return amount;
    }

    public int getDeviceId() {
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

    public int getTime() {
        return time;
    }
}
