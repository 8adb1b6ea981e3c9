/*
 * Holds one device as read from a response: public fields, a getter for each, and a setter only
 * for typeCode. It implements Serializable, so Java serialization writes it whole. That succeeds
 * only if the PetOutTip elements and the DeviceRelation, T6Settings and T6DeviceState objects it
 * refers to, when not null, are serializable as well.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.PetOutTip;
import com.tordavia.android.model.DeviceRelation;

import java.io.Serializable;
import java.util.List;

/**
 * The T5/T6 as the server returns it when it is bound (t5/link, t6/link); T6DataUtils copies it
 * into a T6Record.
 */
public class T6Device implements Serializable {
    /**
     * No constructor sets anything, so any field the response leaves out keeps its Java default:
     * null for strings, lists and objects, and 0 for numbers. Callers check before use.
     */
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
     * timezone is a float, so values with a fraction keep it instead of being truncated as an int
     * would.
     */
    public float timezone;
    public int shareOpen;
    public int autoUpgrade;
    public int typeCode;
    public int modelCode;
    public int petOutTip;
    public int isPetOutTips;
    public List<PetOutTip> petOutTips;
    public int maintenanceTime;
    public DeviceRelation relation;
    public T6Settings settings;
    public T6DeviceState state;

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
     * Only typeCode has a setter, though every field is public and can also be assigned directly.
     */
    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getModelCode() {
        return modelCode;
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

    public T6Settings getSettings() {
        return settings;
    }

    public T6DeviceState getState() {
        return state;
    }
}
