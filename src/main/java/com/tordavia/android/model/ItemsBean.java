package com.tordavia.android.model;

// GENERATED
public class ItemsBean {
    private String amount;
    private int deviceId;
    private int deviceType;
    private String id;
    private String name;
    private int time;

    public String getAmount() {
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

    // TODO contentEquals(ItemsBean) static
}
