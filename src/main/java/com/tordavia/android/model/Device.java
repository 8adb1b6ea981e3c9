/*
 * Holds a device's state: battery, an Extra, firmware and hardware ints, a long id and a MAC
 * string. Battery, extra, firmware and hardware can be set, while id and mac are read only.
 */
package com.tordavia.android.model;

import java.io.Serializable;

public class Device implements Serializable {
    /**
     * battery is a boxed Integer, so null stands apart from 0. Unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer battery;
    private Extra extra;
    private int firmware;
    private int hardware;
    private long id;
    private String mac;

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public int getFirmware() {
        return firmware;
    }

    public void setFirmware(int firmware) {
        this.firmware = firmware;
    }

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }
}
