/*
 * A K2 deodorizer as the bind request returns it. It has a getter for each field and no setter or
 * constructor, so once filled it is only read. Besides the device's identity and firmware, it
 * nests its settings, its state and the user's relation to it. Unlike K2Device, it has a relation
 * and a share flag instead of a name, auto-upgrade flag and sharing object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.model.DeviceRelation;

/**
 * The K2 deodorizer the server returns after binding it; its values are copied into the stored
 * K2Record.
 */
public class K2BindDevice {

    private long id;
    private String createdAt;
    private String firmware;
    private int hardware;
    private String locale;
    private String mac;
    private DeviceRelation relation;
    private String btMac;
    private String secret;
    private K2Settings settings;
    private int shareOpen;
    private String sn;
    /**
     * A float, so a zone with a fractional hour offset fits; K2Device holds the time zone the same
     * way.
     */
    private float timezone;
    private K2DeviceState state;

    public long getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getFirmware() {
        return firmware;
    }

    public int getHardware() {
        return hardware;
    }

    public String getLocale() {
        return locale;
    }

    public String getMac() {
        return mac;
    }

    public DeviceRelation getRelation() {
        return relation;
    }

    public String getBtMac() {
        return btMac;
    }

    public String getSecret() {
        return secret;
    }

    public K2Settings getSettings() {
        return settings;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public String getSn() {
        return sn;
    }

    public float getTimezone() {
        return timezone;
    }

    public K2DeviceState getState() {
        return state;
    }
}
