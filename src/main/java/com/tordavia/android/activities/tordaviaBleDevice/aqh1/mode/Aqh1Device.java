/*
 * Holds the linked device's identity, firmware and hardware data, timestamps, nested settings,
 * state and relation; it has only getters and no setters or constructor, so nothing in this class
 * changes a value after it is filled.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import com.tordavia.android.model.DeviceRelation;

/**
 * The AQH1 as the link request returns it; Aqh1Utils.storeAqh1RecordFromAqh1BindDevice stores it.
 */
public class Aqh1Device {
    /**
     * id is a long while the sharing, type and upgrade flags are ints; unset numeric fields stay 0
     * and object fields stay null.
     */
    private long id;
    private String createdAt;
    private String firmware;
    private int hardware;
    private String mac;
    /**
     * The secret is handed out as held; any caller can read it through getSecret.
     */
    private String secret;
    private String name;
    private String updatedAt;
    private float timezone;
    private String sn;
    /**
     * Settings, state and relation are nested objects that stay null unless set, so callers should
     * check them before dereferencing.
     */
    private Aqh1Settings settings;
    private String signupAt;
    private Aqh1DeviceState state;
    private int shareOpen;
    private int typeCode;
    private int autoUpgrade;
    private DeviceRelation relation;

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

    public String getMac() {
        return mac;
    }

    public String getSecret() {
        return secret;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public float getTimezone() {
        return timezone;
    }

    public String getSn() {
        return sn;
    }

    public Aqh1Settings getSettings() {
        return settings;
    }

    public String getSignupAt() {
        return signupAt;
    }

    public Aqh1DeviceState getState() {
        return state;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public DeviceRelation getRelation() {
        return relation;
    }
}
