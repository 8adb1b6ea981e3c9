/*
 * Holds one D2 device as a Sugar ORM row, a Gson-mapped object and a DeviceInfos implementation.
 * save() writes the owner, settings, state, sharing and relation objects first. It then copies the
 * owner's pet and user ids into this row before writing the row. init() looks up the pet for
 * petId, so it is only useful once petId is set, either from JSON or by a save with an owner.
 * setState() compares old and new error codes to decide whether an error prompt is still due, and
 * the param string methods turn selected settings into JSON update bodies.
 */
package com.tordavia.android.activities.d2.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class D2Record extends SugarRecord implements Serializable, DeviceInfos {
    public String mac;
    /**
     * Set by setState(): true when a new or changed error code arrives, false once the error code
     * is empty.
     */
    public boolean needPromptError = false;
    /**
     * This column may not be null but need not be unique, so several devices can share one owner;
     * save() overwrites it from owner when owner is present.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    /**
     * A unique column per device; in JSON it is read from and written to the key "id" rather than
     * "deviceId".
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @SerializedName(value = "id")
    public long deviceId;
    public String name;
    public String sn;
    /**
     * Filled from owner.getPetId() during save() and used by init() to find the pet.
     */
    public String petId;
    public String secret;
    public int hardware;
    /**
     * Starts as an empty string rather than null; getFirmware() and getFirmwareStr() both return
     * it.
     */
    public String firmware = "";
    public String chipid;
    public String locale;
    public float timezone;
    public String createdAt;
    /**
     * Both start as new objects, so save() and the param methods have something to work on for a
     * fresh record.
     */
    public D2Settings settings = new D2Settings();
    public D2DeviceState state = new D2DeviceState();
    public Owner owner;
    public FeederSharedInfo shared;
    public DeviceRelation relation;
    public DeviceShared deviceShared;
    /**
     * Sugar ORM does not store this field; init() or setPet() rebuilds it.
     */
    @Ignore
    public Pet mPet;
    public int batteryPower;
    /**
     * Only the value 1 counts as open in isShareOpen().
     */
    public int shareOpen;

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public Pet getPet() {
        return mPet;
    }

    @Override
    public long save() {
        if (owner != null) {
            owner.save();
            petId = owner.getPetId();
            ownerId = owner.getUserId();
        }
        if (settings != null) {
            settings.save();
        }
        if (state != null) {
            state.save();
        }
        if (shared != null) {
            shared.save();
        }
        if (relation != null) {
            relation.save();
        }
        if (deviceShared != null) {
            deviceShared.save();
        }
        return super.save();
    }

    /**
     * Replaces null with a new empty Pet, so after any setPet call mPet is not null and getPet()
     * callers need no null check.
     */
    public void setPet(Pet value) {
        if (value == null) {
            value = new Pet();
        }
        mPet = value;
    }

    /**
     * An empty or null petId gives a blank Pet, and any other id gives the pet from
     * UserInforUtils. A lookup that returns null also ends as a blank Pet through setPet().
     */
    public void init() {
        if (TextUtils.isEmpty(getPetId())) {
            setPet(new Pet());
        } else {
            Pet targetPet = UserInforUtils.getPetById(getPetId());
            setPet(targetPet);
        }
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    @Override
    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public void setNeedPromptError(boolean needPromptError) {
        this.needPromptError = needPromptError;
    }

    public boolean isNeedPromptError() {
        return this.needPromptError;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getChipid() {
        return chipid;
    }

    public void setChipid(String chipid) {
        this.chipid = chipid;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    /**
     * These DeviceInfos network members keep no data: the getters return "" or 0 and the setters
     * drop their argument. setBtMac, setFirmware(int) and getFirmwareResult behave the same way.
     */
    @Override
    public String getIp() {
        return "";
    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public int getRsq() {
        return 0;
    }

    @Override
    public void setRsq(int rsq) {

    }

    @Override
    public String getSsid() {
        return "";
    }

    @Override
    public void setSsid(String ssid) {

    }

    @Override
    public String getBssid() {
        return "";
    }

    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public void setBtMac(String btMac) {

    }

    @Override
    public void setFirmware(int firmware) {

    }

    @Override
    public int getFirmwareResult() {
        return 0;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public Owner getOwner() {
        return owner;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        // Null or empty values are ignored, so an incomplete update cannot erase a secret already
        // held.
        if (secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    public D2Settings getSettings() {
        return settings;
    }

    public void setSettings(D2Settings settings) {
        this.settings = settings;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setSn(String sn) {
        // An empty or null serial is ignored, keeping the earlier value.
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }

    }

    public D2DeviceState getState() {
        return state;
    }

    /**
     * An empty new error code clears needPromptError. A non-empty code sets it when the old code
     * is null or different, and an equal code leaves it unchanged. Example: old "E1" and new "E1"
     * keep the flag as it is, while old "E1" and new "E2" set it to true. The argument and
     * this.state must both be non-null.
     */
    public void setState(D2DeviceState state) {
        if (CommonUtils.isEmpty(state.getErrorCode())) {
            needPromptError = false;
        } else {
            if (this.state.getErrorCode() != null && !this.state.getErrorCode().equals(state.getErrorCode())) {
                needPromptError = true;
            } else if (this.state.getErrorCode() == null) {
                needPromptError = true;
            }
        }
        this.state = state;
    }

    public float getTimezone() {
        return timezone;
    }

    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public boolean isShareOpen() {
        return this.shareOpen == 1;
    }

    public String getFirmware() {
        return firmware;
    }

    @Override
    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public FeederSharedInfo getShared() {
        return shared;
    }

    public void setShared(FeederSharedInfo shared) {
        this.shared = shared;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    /**
     * When the check passes, locale is used as a zone ID. Otherwise a zone without daylight saving
     * gets a raw offset from the hour value: 5.5 gives 5.5 * 3600 * 1000 = 19,800,000 ms.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        } else {
            // A zero-offset zone with no daylight rules, labelled with the default zone's ID; the
            // ID is only a label and the raw offset set next is what counts.
            TimeZone tz = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            // Converts hours to milliseconds and truncates to int; -8 gives -28,800,000 ms.
            tz.setRawOffset((int) (timezone * 3600 * 1000));
            return tz;
        }
    }

    /**
     * Builds a flat JSON object with dotted keys for the four notify settings, such as
     * {"settings.feedNotify":1,...}; key order follows HashMap and is not fixed.
     */
    public String getUpdateParamString() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("settings.feedNotify", settings.getFeedNotify());
        params.put("settings.foodNotify", settings.getFoodNotify());
        params.put("settings.desiccantNotify", settings.getDesiccantNotify());
        params.put("settings.reBatteryNotify", settings.getReBatteryNotify());
        return new Gson().toJson(params);
    }

    public String getManualLockParamString() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("settings.manualLock", settings.getManualLock());
        return new Gson().toJson(params);
    }

    public String getLightModeParamString() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("settings.lightMode", settings.getLightMode());
        return new Gson().toJson(params);
    }

    /**
     * getLightRange() fills missing bounds with "0" and writes them back into settings, so an
     * unset range is sent as {"settings.lightRange":["0","0"]}.
     */
    public String getLightTimeParamString() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("settings.lightRange", settings.getLightRange());
        return new Gson().toJson(params);
    }

    @Override
    public List<Pet> findRelatedPets() {
        // Returns null, not an empty list, when no relation is set.
        if (relation != null) {
            return relation.getRelatedPets();
        }
        return null;
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    @Override
    public DeviceShared getDeviceShared() {
        // Returns null whenever FamilyUtils finds deviceId in the family list checked with the
        // value 6; otherwise returns the stored sharing info.
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, 6)) {
            return null;
        }
        return deviceShared;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

}
