/*
 * Holds one R2 device as a server reply describes it. That covers its identity (id, MAC, serial
 * number, name and secret), timestamps kept as unparsed strings, and the hardware and firmware
 * numbers. It also holds current, power, voltage and temperature values with their warnings, the
 * heat status, nested settings and a DeviceRelation. The class has only getters and the default
 * constructor, so anything that fills it must write the private fields directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

import com.tordavia.android.model.DeviceRelation;

/**
 * The R2 device as the link and signup requests return it. hardware and firmware read -1 when the
 * reply leaves them out.
 */
public class R2Device {
    private long id;
    private String mac;
    private String name;
    private float timezone;
    private String createdAt;
    private String updatedAt;
    private String secret;
    private String sn;
    /**
     * Code that reads this must treat -1 as absent before comparing it with a version number.
     */
    private int hardware = -1;
    private int firmware = -1;
    /**
     * Unlike hardware and firmware, these ints keep Java's default of 0 when the reply omits them,
     * so a missing reading looks the same as a real 0.
     */
    private int current;
    private int currentWarning;
    private int lackWarning;
    private int power;
    /**
     * Null when the reply has no settings object, and the same holds for relation.
     */
    private R2Settings settings;
    private int heatStatus;
    private int voltage;
    private int voltageWarning;
    private float temp;
    private DeviceRelation relation;

    public long getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public float getTimezone() {
        return timezone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getSecret() {
        return secret;
    }

    public String getSn() {
        return sn;
    }

    public int getHardware() {
        return hardware;
    }

    public int getFirmware() {
        return firmware;
    }

    public int getCurrent() {
        return current;
    }

    public int getCurrentWarning() {
        return currentWarning;
    }

    public int getLackWarning() {
        return lackWarning;
    }

    public int getPower() {
        return power;
    }

    public R2Settings getSettings() {
        return settings;
    }

    public int getHeatStatus() {
        return heatStatus;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getVoltageWarning() {
        return voltageWarning;
    }

    public float getTemp() {
        return temp;
    }

    public DeviceRelation getRelation() {
        return relation;
    }
}
