/*
 * Groups a device's descriptors in public fields, each also reachable through a plain getter and
 * setter: ids, codes, names, firmware data, owner and sharing objects, settings, live state and a
 * feeder plan. Nothing is computed or checked here. Getters return the stored references, so a
 * caller that changes a returned list or nested object changes this device too. The nested objects
 * may be null until set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FirmwareDetails;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;

import java.util.List;

public class D4shDevice {

    /**
     * Starts as true, unlike every other field, which begins at zero or null until set.
     */
    public boolean multiFeed = true;

    public int shareOpen;
    public int modelCode;
    public int typeCode;
    public String btMac;
    public String createdAt;
    public String deviceType;
    public String firmware;
    public int hardware;
    /**
     * An int id, while D4shEatStatisticRsp keys its records by a long deviceId, so values pass
     * between them only through a widening or narrowing conversion.
     */
    public int id;
    public String locale;
    public String mac;
    public String name;
    public DeviceRelation relation;
    public String secret;
    public String signupAt;
    public String sn;
    /**
     * Kept as a float, so fractional values can be stored. It is a plain number, unlike the
     * java.util.TimeZone held by D4shDayItem.
     */
    public float timezone;
    public FeederSharedInfo shared;
    /**
     * The getter hands back this same list, not a copy, and it stays null until a setter or direct
     * assignment fills it.
     */
    public List<FirmwareDetails> firmwareDetails;
    public Owner owner;
    public DeviceShared deviceShared;
    public D4shSettings settings;

    /**
     * Held by reference. Calling save on that object also saves its feed state and wifi objects,
     * as D4shDeviceState's save shows.
     */
    public D4shDeviceState state;

    public FeederPlan feed;
    public String toIotName;
    
    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }


    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public FeederPlan getFeed() {
        return feed;
    }

    public void setFeed(FeederPlan feed) {
        this.feed = feed;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DeviceRelation getRelation() {
        return relation;
    }

    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    public DeviceShared getDeviceShared() {
        return deviceShared;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    /**
     * Reports the flag directly, so without a setter call it reads true.
     */
    public boolean isMultiFeed() {
        return multiFeed;
    }

    public void setMultiFeed(boolean multiFeed) {
        this.multiFeed = multiFeed;
    }

    public String getSignupAt() {
        return signupAt;
    }

    public void setSignupAt(String signupAt) {
        this.signupAt = signupAt;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public String getToIotName() {
        return toIotName;
    }

    public void setToIotName(String toIotName) {
        this.toIotName = toIotName;
    }

    public List<FirmwareDetails> getFirmwareDetails() {
        return firmwareDetails;
    }

    /**
     * Replaces the reference. Passing null clears it, and later getFirmwareDetails calls return
     * null.
     */
    public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
        this.firmwareDetails = firmwareDetails;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public FeederSharedInfo getShared() {
        return shared;
    }

    public void setShared(FeederSharedInfo shared) {
        this.shared = shared;
    }

    public D4shSettings getSettings() {
        return settings;
    }

    public void setSettings(D4shSettings settings) {
        this.settings = settings;
    }

    public D4shDeviceState getState() {
        return state;
    }

    public void setState(D4shDeviceState state) {
        this.state = state;
    }
}
