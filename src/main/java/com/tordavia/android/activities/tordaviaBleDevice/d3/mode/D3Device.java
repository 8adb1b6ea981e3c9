/*
 * Carries a feeder's server description: identity, firmware and hardware numbers, locale and
 * timezone, owner, nested settings and state, and a feeding plan. Fields are public and exposed
 * only through getters, so the object is filled directly, for example by a deserializer.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.feeder.model.FeederPlan;

/**
 * A D3 feeder as the server returns it when it is linked or its details are read; the utils
 * copy it into the stored D3Record. A device without multiFeed reads as multi-feed.
 */
public class D3Device {
    public int id;
    public String mac;
    public String sn;
    public String secret;
    public String name;
    public String firmware;
    public int hardware;
    public String locale;
    /**
     * A float, so offsets with a fraction of an hour can be held.
     */
    public float timezone;
    public String createdAt;
    public int autoUpgrade;
    /**
     * The default comes from the field initializer, so it applies only when the object is built
     * through its constructor.
     */
    public boolean multiFeed = true;
    public Owner owner;
    /**
     * settings, state and feed are plain references and stay null when the payload lacks them.
     */
    public D3Settings settings;
    public D3DeviceState state;
    public FeederPlan feed;

    public int getId() {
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

    public Owner getOwner() {
        return owner;
    }

    public D3Settings getSettings() {
        return settings;
    }

    public D3DeviceState getState() {
        return state;
    }

    public FeederPlan getFeed() {
        return feed;
    }
}
