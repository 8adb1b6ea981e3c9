package com.tordavia.android.model;

import java.io.Serializable;

// GENERATED
public class Device implements Serializable {
    private Integer battery;
    private String extra;
    private String firmware;
    private int hardware;
    private String id;

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public String getExtra() {
        return extra;
    }

    public String getFirmware() {
        return firmware;
    }

    public int getHardware() {
        return hardware;
    }

    public String getId() {
        return id;
    }
}
