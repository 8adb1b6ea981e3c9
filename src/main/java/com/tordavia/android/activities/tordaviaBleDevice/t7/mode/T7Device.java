/*
 * Carries a bound T7 or T7 lite as received from the server. It holds identity fields (id, serial,
 * MAC, Bluetooth MAC, secret), hardware and firmware, locale and timezone, sharing and
 * auto-upgrade flags, type and model codes, and the nested relation, settings and state. Because
 * it implements Serializable, Java serialization also writes the nested objects, so each of them
 * must be serializable too.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.tordavia.android.model.DeviceRelation;

import java.io.Serializable;

/**
 * The T7 or T7 lite as the server returns it when it is bound (t7/link, t7lite/link);
 * T7DataUtils.storeT7RecordFromBindDevice copies it into a T7Record.
 */
public class T7Device implements Serializable {
    public long id;
    public String name;
    public String sn;
    public String mac;
    public String btMac;
    public String secret;
    public int hardware;
    public String firmware;
    public String createdAt;
    public String locale;
    /**
     * T7Record turns this field into milliseconds as hours × 3,600,000, so 8.0 means UTC+8 and 5.5
     * means UTC+5:30.
     */
    public float timezone;
    public int shareOpen;
    public int autoUpgrade;
    public int typeCode;
    public int modelCode;
    public DeviceRelation relation;
    public T7Settings settings;
    public T7DeviceState state;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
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

    public int getHardware() {
        return hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getLocale() {
        return locale;
    }

    public float getTimezone() {
        return timezone;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public int getTypeCode() {
        return typeCode;
    }

    /**
     * typeCode is the only field with a setter; every other field changes only by writing its
     * public field directly.
     */
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getModelCode() {
        return modelCode;
    }

    public DeviceRelation getRelation() {
        return relation;
    }

    public T7Settings getSettings() {
        return settings;
    }

    public T7DeviceState getState() {
        return state;
    }
}
