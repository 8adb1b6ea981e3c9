/*
 * Stores one D3 device's record as a Sugar ORM entity that also acts as the JSON model and as the
 * DeviceInfos view of the device. The nested objects owner, user, settings, feed, state, shared,
 * relation and deviceShared are saved by save() before the record itself, and owner and user
 * supply ownerId and petId along the way. Wi-Fi fields are read from and written into the nested
 * state, so state must stay non-null for those accessors. Fields marked @Ignore stay only in
 * memory: the pet is loaded by init(), and the firmware details fall back to parsing
 * firmwareDetailsJson.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.cozy.mode.Owner;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Extends SugarRecord for storage and implements DeviceInfos; its overrides map the interface's
 * fields onto this record and its nested state.
 */
public class D3Record extends SugarRecord implements Serializable, DeviceInfos {

    //用户ID
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    /**
     * Stored as a unique, non-null column, while both Gson and fastjson read and write it under
     * the JSON key "id".
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @SerializedName(value = "id")
    @JSONField(name = "id")
    public long deviceId;
    public String sn;
    public String name;
    public String petId;
    public String chipid;
    public Owner owner;
    public String mac;
    public String secret;
    public String locale;
    public String createdAt;
    public String signupAt;
    public String ip;
    public int hardware;

    public int autoUpgrade;
    public D3Settings settings;
    public int shareOpen;
    public D3Feed feed;

    public D3DeviceState state;
    /**
     * Offset from UTC in hours, possibly fractional; getActualTimeZone turns it into milliseconds
     * when the locale is not used as a zone ID.
     */
    public float timezone;
    public UserBean user;
    public String toIotName;

    public int batteryPower;

    public String btMac;

    /**
     * JSON text of a list of FirmwareDetails, which getFirmwareDetails parses whenever the
     * in-memory list is null.
     */
    public String firmwareDetailsJson;

    /**
     * Recomputed by setState from the change in error code; the constructor starts it as false.
     */
    public boolean needPromptError;

    public DifferentFeedPlan multiFeedItem;

    public boolean multiFeed;

    /**
     * Starts as an empty string rather than null; getFirmware and getFirmwareStr both return it.
     */
    public String firmware = "";

    public FeederSharedInfo shared;

    public DeviceRelation relation;

    public DeviceShared deviceShared;


    /**
     * Not stored; init() fills it from petId, and setPet replaces null with an empty Pet.
     */
    @Ignore
    public Pet mPet;

    @Ignore
    public List<FirmwareDetails> firmwareDetails;

    /**
     * Creates settings and state up front so the Wi-Fi accessors and the param-string builders can
     * dereference them on a new record; multiFeed defaults to true.
     */
    public D3Record(){
        multiFeed = true;
        settings = new D3Settings();
        state = new D3DeviceState();
        needPromptError = false;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public DifferentFeedPlan getMultiFeedItem() {
        return multiFeedItem;
    }

    public void setMultiFeedItem(DifferentFeedPlan multiFeedItem) {
        this.multiFeedItem = multiFeedItem;
    }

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

    public D3Feed getFeed() {
        return feed;
    }

    public void setFeed(D3Feed feed) {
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

    @Override
    public String getIp() {
        return ip;
    }

    /**
     * Returns an empty string, not null, while state has no WifiBean; getBssid and getRsq fall
     * back the same way, to an empty string and to 0.
     */
    @Override
    public String getSsid() {
        return  state.getWifi() == null ? "" :  state.getWifi().getSsid();
    }

    @Override
    public String getBssid() {
        return state.getWifi() == null ? "" : state.getWifi().getBssid();
    }

    @Override
    public int getRsq() {
        return state.getWifi() == null ? 0 : state.getWifi().getRsq() ;
    }

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Creates a WifiBean when state has none and stores it back, so a later getBssid sees the
     * value; setSsid and setRsq follow the same pattern, each changing one field of the shared
     * WifiBean.
     */
    @Override
    public void setBssid(String bssid) {
        WifiBean wifi = state.getWifi();
        if (wifi == null) {
            wifi = new WifiBean();
        }
        wifi.setBssid(bssid);
        state.setWifi(wifi);
    }

    @Override
    public void setSsid(String ssid) {
        WifiBean wifi = state.getWifi();
        if (wifi == null) {
            wifi = new WifiBean();
        }
        wifi.setSsid(ssid);
        state.setWifi(wifi);
    }

    @Override
    public void setRsq(int rsq) {
        WifiBean wifi = state.getWifi();
        if (wifi == null) {
            wifi = new WifiBean();
        }
        wifi.setRsq(rsq);
        state.setWifi(wifi);
    }

    @Override
    public void setFirmware(int firmware) {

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
     * Saves each non-null nested object first, then this row. ownerId is taken from owner, then
     * replaced by the user's id when that id parses as a long: with owner user id 5 and user id
     * "12", ownerId ends as 12; with user id "abc" the parse fails, the stack trace is printed and
     * ownerId stays 5. petId comes only from owner.
     */
    @Override
    public long save() {
        if (owner != null) {
            owner.save();
            petId = owner.getPetId();
            ownerId = owner.getUserId();
        }
        if (user != null) {
            user.save();
            if (!TextUtils.isEmpty(user.getUserId())) {
                try {
                    ownerId = Long.parseLong(user.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
     * Never leaves mPet null, because a null argument becomes a new empty Pet.
     */
    public void setPet(Pet mPet) {
        if (mPet == null) {
            this.mPet = new Pet();
        } else {
            this.mPet = mPet;
        }
    }

    /**
     * Loads the pet for petId. An empty petId gives an empty Pet, and a lookup that returns null
     * also ends as an empty Pet through setPet.
     */
    public void init() {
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

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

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

    /**
     * A null or empty secret is ignored and the current value is kept.
     */
    @Override
    public void setSecret(String secret) {
        if (secret == null || secret.isEmpty()) {
            return;
        }
        this.secret = secret;
    }

    public D3Settings getSettings() {
        return settings;
    }

    public void setSettings(D3Settings settings) {
        this.settings = settings;
    }

    @Override
    public String getSn() {
        return sn;
    }

    /**
     * A null or empty sn is ignored and the current one is kept.
     */
    @Override
    public void setSn(String sn) {
        if (TextUtils.isEmpty(sn)) {
            return;
        }
        this.sn = sn;
    }

    public D3DeviceState getState() {
        return state;
    }

    /**
     * Requires a non-null argument, because its error code is read before the assignment.
     * needPromptError becomes false when CommonUtils.isEmpty reports the new code empty, and true
     * when the old code is null or differs from the new one; when both codes are equal it keeps
     * its previous value. Examples: old null and new "E1" give true; old "E1" and new "E2" give
     * true; old "E1" and new "E1" leave it unchanged.
     */
    public void setState(D3DeviceState state) {
        if (CommonUtils.isEmpty(state.getErrorCode())) {
            needPromptError = false;
        }else if ((this.state.getErrorCode() != null) && !(this.state.getErrorCode().equals(state.getErrorCode()))) {
            needPromptError = true;
        } else if (this.state.getErrorCode() == null) {
            needPromptError = true;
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
     * Only the value 1 counts as open; any other number, including 2, reads as closed.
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
     * Returns the list set by setFirmwareDetails when there is one. Otherwise it parses
     * firmwareDetailsJson with Gson on every call without keeping the result, so changes to the
     * returned list are not remembered. A null JSON string yields null.
     */
    public List<FirmwareDetails> getFirmwareDetails() {
        if (firmwareDetails != null) {
            return firmwareDetails;
        }
        Gson gson = new Gson();
        return gson.fromJson(firmwareDetailsJson, new TypeToken<List<FirmwareDetails>>() {
        }.getType());
    }

    public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
        this.firmwareDetails = firmwareDetails;
    }

    /**
     * Uses the locale as a zone ID when CommonUtils accepts it for this offset. Otherwise it builds
     * a zone without daylight saving with the raw offset from timezone hours. For example, 8 gives
     * 28,800,000 ms and 5.5 gives 19,800,000 ms.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        } else {
            // The default zone's ID serves only as a label here; the next line replaces the offset
            // with the one computed from timezone.
            TimeZone tz = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            tz.setRawOffset((int)(timezone * 3600 * 1000));
            return tz;
        }
    }


    /**
     * Builds a flat JSON object whose keys are literal dotted paths, e.g.
     * {"settings.feedNotify":1,...}, from the five notify values in settings; HashMap gives no
     * fixed key order. settings must be non-null.
     */
    public String getUpdateParamString() {
        Map<String, Object> params = new HashMap<>();
        params.put("settings.feedNotify", settings.getFeedNotify());
        params.put("settings.foodNotify", settings.getFoodNotify());
        params.put("settings.desiccantNotify", settings.getDesiccantNotify());
        params.put("settings.lowBatteryNotify", settings.getLowBatteryNotify());
        params.put("settings.eatNotify", settings.getEatNotify());
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Same pattern, with the single key settings.manualLock.
     */
    public String getManualLockParamString() {
        Map<String, Object> params = new HashMap<>();
        params.put("settings.manualLock", settings.getManualLock());
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    public String getLightModeParamString() {
        Map<String, Object> params = new HashMap<>();
        params.put("settings.lightMode", settings.getLightMode());

        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * getLightRange always supplies two strings, so this yields e.g.
     * {"settings.lightRange":["0","0"]} when neither index is set; the call also rewrites null
     * indexes in settings to "0".
     */
    public String getLightTimeParamString() {
        Map<String, Object> params = new HashMap<>();
        params.put("settings.lightRange", settings.getLightRange());

        Gson gson = new Gson();
        return gson.toJson(params);

    }

    /**
     * Returns null, not an empty list, when no relation is attached.
     */
    @Override
    public List<Pet> findRelatedPets() {
        if (relation != null) {
            return relation.getRelatedPets();
        }
        return null;
    }

    /**
     * Returns null whenever FamilyUtils finds this deviceId in the family list; otherwise returns
     * the deviceShared field.
     */
    @Override
    public DeviceShared getDeviceShared() {
        // 9 is this device's type code in the family list
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, 9)) {
            return null;
        } else {
            return deviceShared;
        }
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    @Override
    public int getFirmwareResult() {
        return 0;
    }

}
