/*
 * Holds one litter-box entry exactly as it was read. No constructor or setter here fills the
 * fields, so they are set from outside, for example by a JSON parser. Each getter hands back its
 * field unchanged, and any object field the data left out stays null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.tordavia.android.model.DeviceShared;

/**
 * A T3 litter box as the server's device list returns it; its values are copied into the stored
 * T3Record.
 */
public class T3Device {

    private long id;
    private String createdAt;
    /**
     * Hardware and firmware are both ints here, while SignupStatusResult keeps firmware as a
     * String, so comparing the two needs a conversion.
     */
    private int hardware;
    private int firmware;
    /**
     * Two addresses are kept side by side, mac and btMac, and each getter returns only its own
     * field.
     */
    private String mac;
    private String btMac;
    private String secret;
    private String sn;
    private String name;
    private String locale;
    private float timezone;
    private int autoUpgrade;
    /**
     * These four nested objects can each be null, so read them only after a check.
     */
    private T3DeviceState state;
    private DeviceShared deviceShared;
    private T3Settings settings;
    private SpecialLitterAd specialLitterAd;

    public long getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getHardware() {
        return hardware;
    }

    public int getFirmware() {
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

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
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

    public T3DeviceState getState() {
        return state;
    }

    public DeviceShared getDeviceShared() {
        return deviceShared;
    }

    public T3Settings getSettings() {
        return settings;
    }

    public SpecialLitterAd getSpecialLitterAd() {
        return specialLitterAd;
    }
}
