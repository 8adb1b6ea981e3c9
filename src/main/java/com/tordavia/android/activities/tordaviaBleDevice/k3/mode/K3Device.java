/*
 * Holds a K3 record as public fields with getters only. There are no setters, but every field is
 * public, so any code can still write to the fields directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;

/**
 * The K3 deodorizer as the server returns it when it is linked or signed up; K3Utils and K3Record
 * copy it. t4Device is the T4 it is linked to, if any.
 */
public class K3Device {
    /**
     * Primitive fields such as id, battery and sprayTimes start at 0 and object fields at null
     * until something sets them, so a reader sees 0 or null for any value never filled.
     */
    public long id;
    public String name;
    public String mac;
    public String sn;
    public String secret;
    public String createdAt;
    public String updateAt;
    /**
     * A float, so a fractional value such as 5.5 is kept where an int field would drop it.
     */
    public float timezone;
    public long userId;
    public int hardware;
    public int firmware;
    public int battery;
    public int voltage;
    public int liquid;
    public int liquidLack;
    public int lighting;
    public int refreshing;
    public int sprayTimes;
    /**
     * A nested object that stays null unless set, so getSettings can return null.
     */
    public K3Settings settings;
    /**
     * Stays null when no T4 is set; check the result of getT4Device before use.
     */
    public T4Record t4Device;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getSn() {
        return sn;
    }

    public String getSecret() {
        return secret;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public float getTimezone() {
        return timezone;
    }

    public long getUserId() {
        return userId;
    }

    public int getHardware() {
        return hardware;
    }

    public int getFirmware() {
        return firmware;
    }

    public int getBattery() {
        return battery;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getLiquid() {
        return liquid;
    }

    public int getLiquidLack() {
        return liquidLack;
    }

    public int getLighting() {
        return lighting;
    }

    public int getRefreshing() {
        return refreshing;
    }

    public int getSprayTimes() {
        return sprayTimes;
    }

    public K3Settings getSettings() {
        return settings;
    }

    public T4Record getT4Device() {
        return t4Device;
    }
}
