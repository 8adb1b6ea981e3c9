/*
 * A plain data holder: every field is public and has a getter but no setter, so values arrive by
 * deserialization or by direct assignment. Because it is Serializable, each nested object that is
 * not null (settings, state, relation, k3Device and each PetOutTip) must also be Serializable, or
 * Java serialization throws NotSerializableException.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.model.DeviceRelation;

import java.io.Serializable;
import java.util.List;

/**
 * The T4 as the server returns it when it is bound (t4/link); T4Utils copies it into a T4Record.
 * k3Device is the K3 linked to it, if any.
 */
public class T4Device implements Serializable {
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
     * An hour offset that can be fractional, read in the same way as T4Record.timezone in
     * getActualTimeZone.
     */
    public float timezone;
    public int shareOpen;
    public int autoUpgrade;
    public int typeCode;
    public int petOutTip;
    public int isPetOutTips;
    /**
     * Unlike T4Record, this class keeps the list as a field only and has no JSON column form.
     */
    public List<PetOutTip> petOutTips;
    /**
     * Same meaning as T4Record.maintenanceTime, the start of maintenance mode in seconds.
     */
    public int maintenanceTime;
    public DeviceRelation relation;
    public T4Settings settings;
    public T4DeviceState state;
    /**
     * The same JSON key that T4Record maps into its k3Record field.
     */
    public K3Record k3Device;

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

    public int getPetOutTip() {
        return petOutTip;
    }

    public int getIsPetOutTips() {
        return isPetOutTips;
    }

    public List<PetOutTip> getPetOutTips() {
        return petOutTips;
    }

    public int getMaintenanceTime() {
        return maintenanceTime;
    }

    public DeviceRelation getRelation() {
        return relation;
    }

    public T4Settings getSettings() {
        return settings;
    }

    public T4DeviceState getState() {
        return state;
    }

    public K3Record getK3Device() {
        return k3Device;
    }
}
