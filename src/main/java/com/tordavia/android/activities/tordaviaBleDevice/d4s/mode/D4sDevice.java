/*
 * Plain data holder for one feeder device: identity and addresses, firmware and hardware values,
 * owner, sharing and relation info, feed plan, settings and current state. It has no logic beyond
 * getters and setters and no save method of its own. The state field is a D4sDeviceState, a Sugar
 * ORM record whose own save also writes its feed state and wifi, so persisting state goes through
 * that object rather than this one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FirmwareDetails;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;

import java.util.List;

public class D4sDevice {
    public Owner owner;
    public int autoUpgrade;
    public String btMac;
    /**
     * createdAt and signupAt are kept as raw strings; nothing in this class parses or checks them.
     */
    public String createdAt;
    public String deviceType;
    public FeederPlan feed;
    public String firmware;
    public int hardware;
    public int id;
    public String locale;
    public String mac;
    public String name;
    public DeviceRelation relation;
    /**
     * deviceShared and shared are separate fields of different types, each with its own accessor
     * pair, so setting one never changes the other.
     */
    public DeviceShared deviceShared;
    public D4sSettings settings;
    public FeederSharedInfo shared;
    public int shareOpen;
    public String secret;
    /**
     * A new instance starts with multiFeed true; every other field starts at zero or null until it
     * is set.
     */
    public boolean multiFeed = true;
    public String signupAt;
    public String sn;
    /**
     * Held by reference: changes made through getState() are seen by this device, and saving them
     * means calling save on the returned D4sDeviceState.
     */
    public D4sDeviceState state;
    /**
     * Kept as a float with no conversion or range check in this class.
     */
    public float timezone;
    public String toIotName;
    /**
     * The getter returns this list itself and the setter stores the caller's list, so later
     * changes to that list show through this object.
     */
    public List<FirmwareDetails> firmwareDetails;

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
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

    public D4sSettings getSettings() {
        return settings;
    }

    public void setSettings(D4sSettings settings) {
        this.settings = settings;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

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

    public D4sDeviceState getState() {
        return state;
    }

    public void setState(D4sDeviceState state) {
        this.state = state;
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
}
