/*
 * Holds one device's record: the fields Gson reads from JSON, which Sugar ORM also stores as a
 * table row. It serves the DeviceInfos contract, partly through nested objects: wifi values live
 * on the state's WifiBean, and the time zone is built from locale and timezone. save() persists
 * each related object before this row and copies owner identifiers into petId and ownerId on the
 * way. setState compares the incoming error code with the current one to decide needPromptError.
 * init() must run before getPet is relied on, since mPet is not stored and is only filled from
 * petId there.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FirmwareDetails;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UserBean;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.WifiBean;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class D4Record extends SugarRecord implements Serializable, DeviceInfos{


    /**
     * Defaults to true, so a record built without this value reports multi-feed.
     */
    public boolean multiFeed = true;
    /**
     * Gson fills deviceId from the JSON key "id", and the column is unique and non-null, so the
     * table holds one row per device id.
     */
    @SerializedName("id")
    @Column(name = "deviceId", notNull = true, unique = true)
    public long deviceId;

    /**
     * Starts as an empty string rather than null; getFirmware and getFirmwareStr both return this
     * same value.
     */
    public String firmware = "";
    public String locale;
    /**
     * An hour offset that getActualTimeZone uses only when locale is not accepted as a zone; it
     * may be fractional, such as 5.5.
     */
    public float timezone;
    public UserBean user;
    /**
     * settings and state start non-null, so the wifi accessors and setState can call getState() on
     * a freshly built record.
     */
    public D4Settings settings = new D4Settings();
    public D4DeviceState state = new D4DeviceState();

    public String sn;
    public String createdAt;
    public String mac;
    public int hardware;
    public String secret;
    public D4Feed feed;
    public String name;
    public String signupAt;
    public String toIotName;
    public String chipid;
    public String btMac;

    @Ignore
    public List<FirmwareDetails> firmwareDetails;

    public String firmwareDetailsJson;
    public int shareOpen;
    public int batteryPower;

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public int autoUpgrade;

    /**
     * Not stored; init() or setPet fills it, and init() resolves it from petId.
     */
    @Ignore
    public Pet mPet;

    public String petId;

    /**
     * save() overwrites this from owner or user; as a primitive long it is 0 until one of them
     * sets it.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    public Owner owner;
    public FeederSharedInfo shared;

    public DeviceRelation relation;
    public DeviceShared deviceShared;
    public int typeCode;

    public boolean isMultiFeed() {
        return multiFeed;
    }

    public void setMultiFeed(boolean multiFeed) {
        this.multiFeed = multiFeed;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public D4Feed getFeed() {
        return feed;
    }

    public void setFeed(D4Feed feed) {
        this.feed = feed;
    }

    public String getToIotName() {
        return toIotName;
    }

    public void setToIotName(String toIotName) {
        this.toIotName = toIotName;
    }

    public String getSignupAt() {
        return signupAt;
    }

    public void setSignupAt(String signupAt) {
        this.signupAt = signupAt;
    }

    public String ip;

    @Override
    public String getIp() {
        return ip;
    }

    /**
     * The wifi readers return "" or 0 instead of null while the state has no WifiBean.
     */
    @Override
    public String getSsid() {
        return getState().getWifi() == null ? "" : getState().getWifi().getSsid();
    }
    @Override
    public String getBssid() {
        return getState().getWifi() == null ? "" : getState().getWifi().getBssid();
    }
    @Override
    public int getRsq() {
        return getState().getWifi() == null ? 0 : getState().getWifi().getRsq();
    }
    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }
    /**
     * The wifi setters create a WifiBean only when none exists, so fields set earlier are kept,
     * and they write back through the state's own setWifi, which leaves needPromptError untouched.
     */
    @Override
    public void setBssid(String bssid) {
        WifiBean wifi = getState().getWifi();
        if (wifi == null) {
            wifi = new WifiBean();
        }
        wifi.setBssid(bssid);
        getState().setWifi(wifi);
    }
    @Override
    public void setSsid(String ssid) {
        WifiBean wifi = getState().getWifi();
        if (wifi == null) {
            wifi = new WifiBean();
        }
        wifi.setSsid(ssid);
        getState().setWifi(wifi);
    }
    @Override
    public void setRsq(int rsq) {
        WifiBean wifi = getState().getWifi();
        if (wifi == null) {
            wifi = new WifiBean();
        }
        wifi.setRsq(rsq);
        getState().setWifi(wifi);
    }

    public String getBtMac() {
        return btMac;
    }

    @Override
    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public Pet getPet() {
        return mPet;
    }

    /**
     * Saves owner, user, settings, feed, state, shared, relation and deviceShared, each only when
     * non-null, before super.save(), so every related record is persisted before this row is
     * written.
     */
    @Override
    public long save() {
        if (owner != null) {
            owner.save();
            // petId and ownerId are copied from owner here, before the user branch, so that branch
            // decides ownerId when both are present.
            petId = owner.getPetId();
            ownerId = owner.getUserId();
        }
        // The user id string must parse as a long: "1024" sets ownerId to 1024, while "abc" prints
        // a stack trace and leaves ownerId as it was.
        if (user != null) {
            user.save();
            try {
                ownerId = Long.parseLong(user.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (settings != null) {
            settings.save();
        }
        if (feed != null) {
            feed.save();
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
     * Replaces null with a blank Pet, so once this has run getPet never returns null.
     */
    public void setPet(Pet pet) {
        if (pet == null) {
            pet = new Pet();
        }
        mPet = pet;
    }

    /**
     * An empty petId gives a blank Pet; otherwise the pet comes from UserInforUtils.getPetById,
     * and a null lookup result still becomes a blank Pet through setPet.
     */
    public void init(){
        if (TextUtils.isEmpty(getPetId())) {
            setPet(new Pet());
        } else {
            setPet(UserInforUtils.getPetById(getPetId()));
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

    /**
     * Set or cleared only by setState, from how the device's error code changes.
     */
    public boolean needPromptError = false;

    public void setNeedPromptError(boolean needPromptError) {
        this.needPromptError = needPromptError;
    }

    public boolean isNeedPromptError() {
        return needPromptError;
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
        this.secret = secret;
    }

    public D4Settings getSettings() {
        return settings;
    }

    public void setSettings(D4Settings settings) {
        this.settings = settings;
    }

    @Override
    public String getSn() {
        return sn;
    }

    /**
     * A null or empty serial is ignored, so a blank value never erases a stored one.
     */
    @Override
    public void setSn(String sn) {
        if(!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
    }

    public D4DeviceState getState() {
        return state;
    }

    /**
     * Must compare before the assignment below, since the old state's code is the reference. An
     * empty new code clears the flag. A new code that differs from a non-null old one, or follows
     * a null one, sets it. The same code again leaves the flag as it was.
     */
    public void setState(D4DeviceState state) {
        if (CommonUtils.isEmpty(state.getErrorCode())) {
            needPromptError = false;
        } else {
            // For example, old "E1" and new "E2" set the flag, while old "E1" and new "E1" keep
            // its current value.
            if (this.state.getErrorCode() != null && !this.state.getErrorCode().equals(state.getErrorCode())) {
                //if error changed
                needPromptError = true;
            } else if (this.state.getErrorCode() == null){
                //if null code change to other errorCode prompt error
                needPromptError = true;
            }
        }
        this.state = state;
    }

    public float getTimezone() {
        return timezone;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    /**
     * Only the value 1 counts as open; 0 and any other number give false.
     */
    public boolean isShareOpen() {
        return shareOpen == 1;
    }

    public String getFirmware() {
        return firmware;
    }
    @Override
    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    @Override
    public void setFirmware(int firmware) {

    }
    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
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

    public String getFirmwareDetailsJson() {
        return firmwareDetailsJson;
    }

    public void setFirmwareDetailsJson(String firmwareDetailsJson) {
        this.firmwareDetailsJson = firmwareDetailsJson;
    }

    /**
     * Returns the list given to setFirmwareDetails if there is one; otherwise it parses
     * firmwareDetailsJson again on each call without keeping the result, and Gson returns null
     * when that JSON is null.
     */
    public List<FirmwareDetails> getFirmwareDetails() {
        if (firmwareDetails != null) {
            return firmwareDetails;
        } else {
            Type type = new TypeToken<List<FirmwareDetails>>() {
            }.getType();
            return new Gson().fromJson(firmwareDetailsJson, type);
        }
    }

    public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
        this.firmwareDetails = firmwareDetails;
    }

    /**
     * Uses locale as a zone ID when CommonUtils.isTimeZoneActual accepts the pair; otherwise it
     * builds a fixed-offset zone from the hour value.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale,timezone)) {
            return TimeZone.getTimeZone(locale);
        } else {
            // fall back to the stored hour offset, without daylight saving
            TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            // Hours become milliseconds: 5.5 gives 5.5 × 3600 × 1000 = 19,800,000, and -8 gives
            // -28,800,000.
            timeZone.setRawOffset((int) (timezone * 3600 * 1000));
            return timeZone;
        }
    }

    /**
     * Returns null, not an empty list, when the record has no relation.
     */
    @Override
    public List<Pet> findRelatedPets() {
        if (relation != null) {
            return relation.getRelatedPets();
        }
        return null;
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    // null when the device is in the family list
    @Override
    public DeviceShared getDeviceShared() {
        // The family lookup runs on every call, so the result can change while the deviceShared
        // field stays the same.
        if(FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, 11)){
            return null;
        }
        return deviceShared;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int getFirmwareResult() {
        return 0;
    }

}
