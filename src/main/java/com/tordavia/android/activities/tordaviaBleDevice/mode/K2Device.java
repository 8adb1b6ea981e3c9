/*
 * A K2 deodorizer as one entry of the device list. Every field has a getter and none has a setter,
 * so the object is only read. Besides identity, firmware and hardware, it nests the device's
 * state, its sharing (DeviceShared) and its settings. Unlike K2BindDevice, it carries a name and
 * an auto-upgrade flag, and its sharing object replaces the relation and the share flag.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.model.DeviceShared;

/**
 * A K2 deodorizer as the server's device list returns it; its values are copied into the stored
 * K2Record.
 */
public class K2Device {

    private long id;
    private String createdAt;
    private int hardware;
    private String firmware;
    private String mac;
    private String btMac;
    private String secret;
    private String name;
    private String sn;
    private String locale;
    private float timezone;
    /**
     * An int flag read as a number; when the reply omits it, it stays 0.
     */
    private int autoUpgrade;
    private K2DeviceState state;
    /**
     * May be null when the entry has no sharing data, so callers must check it before reading from
     * it.
     */
    private DeviceShared deviceShared;
    private K2Settings settings;

    public long getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHardware() {
        return hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getMac() {
        return mac;
    }

    public String getBtMac() {
        return btMac;
    }

    public String getSecret() {
        return secret;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    public String getLocale() {
        return locale;
    }

    public float getTimezone() {
        return timezone;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public K2DeviceState getState() {
        return state;
    }

    public DeviceShared getDeviceShared() {
        return deviceShared;
    }

    public K2Settings getSettings() {
        return settings;
    }
}
