/*
 * Plain holder for one D4 feeder's server data: identifiers, two MAC addresses, serial and secret,
 * name, firmware and hardware values, locale, time zone, creation time, upgrade and type codes,
 * plus the nested owner, settings, state and feeding plan. Every field is public and mutable, and
 * each getter returns the field itself. A nested object read through a getter is therefore the
 * same object this instance holds, and changing it changes the device.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.feeder.model.FeederPlan;

/**
 * A D4 feeder as the server returns it when it is linked or its details are read; the utils
 * copy it into the stored D4Record. A device without multiFeed reads as multi-feed.
 */
public class D4Device {
    public int id;
    public String mac;
    public String btMac;
    public String sn;
    public String secret;
    public String name;
    public String firmware;
    public int hardware;
    public String locale;
    public float timezone;
    public String createdAt;
    public int autoUpgrade;
    public boolean multiFeed = true;
    public int typeCode;
    public Owner owner;
    public D4Settings settings;
    public D4DeviceState state;
    /**
     * Like the other object fields it stays null until set, so callers of getFeed, getOwner,
     * getSettings and getState must handle null.
     */
    public FeederPlan feed;

    public int getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getBtMac() {
        return btMac;
    }

    public String getSn() {
        return sn;
    }

    public String getSecret() {
        return secret;
    }

    public String getName() {
        return name;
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

    public float getTimezone() {
        return timezone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public boolean isMultiFeed() {
        return multiFeed;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public Owner getOwner() {
        return owner;
    }

    public D4Settings getSettings() {
        return settings;
    }

    public D4DeviceState getState() {
        return state;
    }

    public FeederPlan getFeed() {
        return feed;
    }
}
