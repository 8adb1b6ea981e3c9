package com.tordavia.android.activities.d2.mode;

import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.feeder.model.FeederPlan;

/**
 * A D2 feeder as the server sends it when it is linked: identity, firmware, owner, state, settings
 * and its feeding plan. Not stored itself; D2Utils.storeD2RecordFromD2Device copies it into a
 * D2Record.
 */
public class D2Device {
    public long id;
    public String mac;
    public String sn;
    public String secret;
    public int hardware;
    public String firmware;
    public String locale;
    public float timezone;
    public String createdAt;
    public Owner owner;
    public D2DeviceState state;
    public D2Settings settings;
    public FeederPlan feed;

    public long getId() {
        return id;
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

    public int getHardware() {
        return hardware;
    }

    public String getFirmware() {
        return firmware;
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

    public Owner getOwner() {
        return owner;
    }

    public D2DeviceState getState() {
        return state;
    }

    public D2Settings getSettings() {
        return settings;
    }

    public FeederPlan getFeed() {
        return feed;
    }
}
