/*
 * Holds one device's account-side record. Gson maps it from JSON, and Sugar ORM maps it to a table
 * keyed by a unique deviceId. It implements DeviceInfos and owns nested objects for owner, live
 * state, settings, sharing and relation, and save writes each one that is present before its own
 * row. Wi-Fi getters and setters go through state's WifiBean and create one on demand. The pet-out
 * list is kept in memory and persisted as JSON text. getActualTimeZone turns locale or the numeric
 * timezone into a TimeZone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UserBean;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.WifiBean;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class Aqh1Record extends SugarRecord implements Serializable, DeviceInfos {
    /**
     * The JSON key id maps to this field; the column is unique and not null, so two rows cannot
     * share a deviceId.
     */
    @Column(name = "deviceId",notNull = true, unique = true)
    @SerializedName("id")
    public long deviceId;
    public String mac;
    public String name;
    public int hardware;
    public String firmware;
    public DeviceShared deviceShared;
    public String btMac;

    public int typeCode;
    public Aqh1Settings settings;
    public int shareOpen;

    public String signupAt;
    public String locale;
    public float timezone;
    /**
     * Many rows may share an ownerId; save refreshes it from the user's id whenever a user is
     * attached.
     */
    @Column(name = "ownerId",notNull = true, unique = false)
    public long ownerId;
    public UserBean user;
    public String sn;
    public String secret;
    public String createdAt;
    public String updatedAt;
    public int autoUpgrade;
    /**
     * Starts non-null because the Wi-Fi accessors call state.getWifi without checking state
     * itself.
     */
    public Aqh1DeviceState state = new Aqh1DeviceState();
    /**
     * Kept out of the table; save copies it into petOutRecordsJson, which is the persisted form.
     */
    @Ignore
    public List<List<Integer>> petOutRecords;
    public String petOutRecordsJson;
    public DeviceRelation relation;

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public Aqh1Settings getSettings() {
        return settings;
    }

    public void setSettings(Aqh1Settings settings) {
        this.settings = settings;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public String getSignupAt() {
        return signupAt;
    }

    public void setSignupAt(String signupAt) {
        this.signupAt = signupAt;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setDeviceShared(DeviceShared shareDevice) {
        deviceShared = shareDevice;
    }

    public String getBtMac() {
        return btMac;
    }

    public Aqh1DeviceState getState() {
        return state;
    }

    public void setState(Aqh1DeviceState state) {
        this.state = state;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Returns null whenever FamilyUtils finds this deviceId in the family list (queried with type
     * 19), and the stored deviceShared otherwise; the field itself is untouched and save still
     * writes it.
     */
    @Override
    public DeviceShared getDeviceShared() {
        // 判断设备不是绑定的用户，而是分享的用户
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, 19))
            return null;
        return deviceShared;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    @Override
    public void setHardware(int hardware) {
        this.hardware = hardware;
    }
    @Override
    public void setFirmware(int firmware) {

    }
    @Override
    public void setIp(String ip){

    }  @Override
    public String getIp() {
        return null;
    }
    @Override
    public int getFirmwareResult() {
        return 0;
    }


   /**
    * The argument is discarded; btMac changes only through direct field writes, Gson or a loaded
    * row.
    */
   @Override
    public void setBtMac(String bt_mac) {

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

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public float getTimezone() {
        return timezone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public List<Pet> findRelatedPets() {
        return null;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * Null or empty input is ignored and the current secret is kept; setSn below follows the same
     * rule through TextUtils.isEmpty.
     */
    @Override
    public void setSecret(String secret) {
        if (secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    @Override
    public String getSn() {
        return sn;
    }

    /**
     * An absent WifiBean reads as empty text here and in getBssid, and as 0 in getRsq.
     */
    @Override
    public String getSsid() {
        return state.getWifi() == null ? "" : state.getWifi().getSsid();
    }

    @Override
    public String getBssid() {
        return state.getWifi() == null ? "" : state.getWifi().getBssid();
    }

    @Override
    public int getRsq() {
        return state.getWifi() == null ? 0 : state.getWifi().getRsq();
    }


    /**
     * Reuses state's WifiBean or creates one, sets the value and stores the bean back on state;
     * setSsid and setRsq work the same way, so whichever runs first builds the bean.
     */
    @Override
    public void setBssid(String bssid) {
        WifiBean wifiBean = state.getWifi();
        wifiBean = wifiBean == null ? new WifiBean() : wifiBean;
        wifiBean.setBssid(bssid);
        state.setWifi(wifiBean);
    }

    @Override
    public void setSsid(String ssid) {
        WifiBean wifiBean = state.getWifi();
        wifiBean = wifiBean == null ? new WifiBean() : wifiBean;
        wifiBean.setSsid(ssid);
        state.setWifi(wifiBean);
    }



    @Override
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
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
     * Prefers the in-memory list; otherwise parses petOutRecordsJson on every call without
     * caching, so edits to the returned list are not kept, and a null JSON string yields null.
     */
    public List<List<Integer>> getPetOutRecords() {
        if (petOutRecords != null) {
            return petOutRecords;
        }
        return  new Gson().fromJson(petOutRecordsJson, new TypeToken<List<List<Integer>>>(){}.getType());
    }

    public void setPetOutRecords(List<List<Integer>> petOutRecords) {
        this.petOutRecords = petOutRecords;
    }

    public String getPetOutRecordsJson() {
        return petOutRecordsJson;
    }

    public void setPetOutRecordsJson(String petOutRecordsJson) {
        this.petOutRecordsJson = petOutRecordsJson;
    }

    @Override
    public void setRsq(int rsq) {
        WifiBean wifiBean = state.getWifi();
        wifiBean = wifiBean == null ? new WifiBean() : wifiBean;
        wifiBean.setRsq(rsq);
        state.setWifi(wifiBean);
    }

    /**
     * 覆盖 save 方法
     */
    @Override
    public long save() {
        // Saves the user, then derives ownerId from its user id; a non-numeric or null id throws,
        // is printed and leaves ownerId unchanged, so "1024" gives 1024 while "abc" keeps the old
        // value.
        if (user != null) {
            user.save();
            try {
                ownerId = Long.parseLong(user.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a list with entries rewrites the JSON; an empty or null list leaves the earlier
        // JSON in place, and getPetOutRecords keeps reading it.
        if (!CollectionUtil.isEmpty(petOutRecords)) {
            petOutRecordsJson = new Gson().toJson(petOutRecords);
        }

        // Each nested object that is present is saved before super.save, so all of them are
        // written before this row; a null one is skipped.
        if (state != null) {
            state.save();
        }

        if (relation != null) {
            relation.save();
        }

        if (settings != null) {
            settings.save();
        }

        if (deviceShared != null) {
            deviceShared.save();
        }

        return super.save();
    }

    @Override
    public TimeZone getActualTimeZone() {
        // When CommonUtils accepts the locale and offset pair, locale is used as a zone ID;
        // otherwise a fixed zone is built from the numeric hours.
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        }
        // This zone keeps the default zone's ID but has no daylight-saving rules; the offset is
        // hours times 3,600,000 ms, so 5.5 gives 19,800,000 and -3 gives -10,800,000, and the int
        // cast drops any fractional millisecond.
        TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        timeZone.setRawOffset((int) (timezone * 3600 * 1000));
        return timeZone;
    }



}
