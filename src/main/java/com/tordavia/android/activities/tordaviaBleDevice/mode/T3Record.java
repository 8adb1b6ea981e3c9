/*
 * Represents one device both as a Gson-mapped server object and as a Sugar ORM row, and implements
 * DeviceInfos mostly by plain field access. Each list field marked @Ignore is kept only in memory
 * and has a JSON string column beside it; the list getters return the in-memory list when it is
 * set and otherwise parse that column. save() writes the lists back to their JSON columns and
 * saves the attached user, settings, state, relation, sharing and ad records before this row.
 * Wi-Fi values are not fields here but live in the WifiBean inside state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.PetOutTip;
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

public class T3Record extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * Maps the JSON key id and is a unique, non-null column, so it is the device key in the table;
     * SugarRecord's own row id is a separate value.
     */
    @SerializedName("id")
    @Column(name = "deviceId", notNull = true, unique = true)
    public long deviceId;
    public String sn;

    /**
     * Not unique, so many rows can share an owner; save() overwrites it from the attached user's
     * id.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    public String createdAt;
    public String name;
    public String signupAt;
    public String chipid;

    /**
     * Not a column; save() stores it in petOutRecordsJson only when it has elements, and
     * getPetOutRecords() parses that column back when this is null.
     */
    @Ignore
    public List<List<Integer>> petOutRecords;//宠物出口记录
    /**
     * 最后一次宠物如厕结束距离平移时间
     */
    public Integer lastOutTime;
    public int totalTime;//总计使用时间
    public int inTimes;//总计使用次数
    public String secret;
    public String btMac;
    public int hardware;
    public String firmware;
    public int shareOpen;
    public UserBean user;
    /**
     * settings and state start as empty objects, but the setters can replace them; save() and
     * getSettings() test for null while the Wi-Fi accessors read state directly.
     */
    public T3Settings settings = new T3Settings();
    public DeviceRelation relation;
    public T3DeviceState state = new T3DeviceState();
    public String ip;
    @Ignore
    public List<FirmwareDetails> firmwareDetails;
    public DeviceShared deviceShared;
    public SpecialLitterAd specialLitterAd;
    public int isPetOutTips;
    public int petOutTip;
    public int autoUpgrade;
    public float timezone;
    public String locale;
    public int petInTipLimit ;    //宠物进入出口多少次提示是否产生尿闭

    /**
     * Not a column; petOutTipsJson below is its stored form, written by save() whenever this list
     * is non-null.
     */
    @Ignore
    public List<PetOutTip> petOutTips;
    public String petOutTipsJson;

    public String firmwareDetailsJson;

    public String mac;

    public int getIsPetOutTips() {
        return isPetOutTips;
    }

    public void setIsPetOutTips(int isPetOutTips) {
        this.isPetOutTips = isPetOutTips;
    }

    public int getPetOutTip() {
        return petOutTip;
    }

    public void setPetOutTip(int petOutTip) {
        this.petOutTip = petOutTip;
    }

    /**
     * When the in-memory list is null, parses petOutTipsJson with a new Gson on every call and
     * does not keep the result. Each call therefore returns a new list, and edits to it are not
     * saved unless it is passed to setPetOutTips. A null JSON string gives null.
     */
    public List<PetOutTip> getPetOutTips() {
        if (petOutTips != null) {
            return petOutTips;
        }
        Gson gson = new Gson();
        List<PetOutTip> list = gson.fromJson(this.petOutTipsJson, new TypeToken<List<PetOutTip>>() {}.getType());
        return list;
    }

    public void setPetOutTips(List<PetOutTip> petOutTips) {
        this.petOutTips = petOutTips;
    }

    public String getPetOutTipsJson() {
        return petOutTipsJson;
    }

    public void setPetOutTipsJson(String petOutTipsJson) {
        this.petOutTipsJson = petOutTipsJson;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public int getPetInTipLimit() {
        return petInTipLimit;
    }

    public void setPetInTipLimit(int petInTipLimit) {
        this.petInTipLimit = petInTipLimit;
    }

    public SpecialLitterAd getSpecialLitterAd() {
        return specialLitterAd;
    }

    public void setSpecialLitterAd(SpecialLitterAd specialLitterAd) {
        this.specialLitterAd = specialLitterAd;
    }

    public int getInTimes() {
        return inTimes;
    }

    public void setInTimes(int inTimes) {
        this.inTimes = inTimes;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Same fallback as getPetOutTips: the list parsed from petOutRecordsJson is not stored, so
     * changes to it need setPetOutRecords to reach save().
     */
    public List<List<Integer>> getPetOutRecords() {
        if (petOutRecords != null) {
            return petOutRecords;
        }
        Gson gson = new Gson();
        List<List<Integer>> list = gson.fromJson(this.petOutRecordsJson, new TypeToken<List<List<Integer>>>() {}.getType());
        return list;
    }

    public void setPetOutRecords(List<List<Integer>> petOutRecords) {
        this.petOutRecords = petOutRecords;
    }

    /**
     * Stored form of petOutRecords, as nested JSON arrays of integers.
     */
    public String petOutRecordsJson;
    public String getPetOutRecordsJson() {
        return petOutRecordsJson;
    }

    public void setPetOutRecordsJson(String petOutRecordsJson) {
        this.petOutRecordsJson = petOutRecordsJson;
    }

    public Integer getLastOutTime() {
        return lastOutTime;
    }

    public void setLastOutTime(Integer lastOutTime) {
        this.lastOutTime = lastOutTime;
    }

    public String getSignupAt() {
        return signupAt;
    }

    public void setSignupAt(String signupAt) {
        this.signupAt = signupAt;
    }

    public String getFirmwareDetailsJson() {
        return firmwareDetailsJson;
    }

    public void setFirmwareDetailsJson(String firmwareDetailsJson) {
        this.firmwareDetailsJson = firmwareDetailsJson;
    }

    /**
     * Falls back to parsing firmwareDetailsJson. Unlike the pet lists, save() does not write this
     * column, so it changes only through setFirmwareDetailsJson or when a loaded row or JSON fills
     * it directly.
     */
    public List<FirmwareDetails> getFirmwareDetails() {
        if (firmwareDetails != null) {
            return firmwareDetails;
        }
        Gson gson = new Gson();
        List<FirmwareDetails> list = gson.fromJson(this.firmwareDetailsJson, new TypeToken<List<FirmwareDetails>>() {}.getType());
        return list;
    }

    public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
        this.firmwareDetails = firmwareDetails;
    }

    public String getBtMac() {
        return btMac;
    }

    @Override
    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    @Override
    public int getFirmwareResult() {
        return 0;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public void setFirmware(int firmwareResult) {

    }

    @Override
    public String getSsid() {
        // Reads from the WifiBean inside state; with none, it returns an empty string (0 for
        // getRsq) instead of null.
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

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public void setBssid(String bssid) {
        // Creates the WifiBean on first write and stores it back into state, so the Wi-Fi setters
        // can be called in any order; each one changes one field of the shared bean.
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null) {
            wifiBean = new WifiBean();
        }
        wifiBean.setBssid(bssid);
        state.setWifi(wifiBean);

    }

    @Override
    public void setSsid(String ssid) {
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null) {
            wifiBean = new WifiBean();
        }
        wifiBean.setSsid(ssid);
        state.setWifi(wifiBean);

    }

    @Override
    public void setRsq(int rsq) {
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null) {
            wifiBean = new WifiBean();
        }
        wifiBean.setRsq(rsq);
        state.setWifi(wifiBean);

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

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setSn(String sn) {
        // A null or empty sn is ignored, so a later blank value keeps the serial number already
        // held.
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }

    }

    public String getChipid() {
        return chipid;
    }

    public void setChipid(String chipid) {
        this.chipid = chipid;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    @Override
    public void setHardware(int hardware) {
        this.hardware = hardware;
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

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;

    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        this.secret = secret;
    }

    public T3Settings getSettings() {
        // A null field yields a new T3Settings that is not assigned back, so changes made to that
        // instance are neither kept by this record nor saved with it.
        return settings == null ? new T3Settings() : settings;
    }

    public void setSettings(T3Settings settings) {
        this.settings = settings;
    }

    public T3DeviceState getState() {
        return state;
    }

    public void setState(T3DeviceState state) {
        this.state = state;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    @Override
    public List<Pet> findRelatedPets() {
        // Null, not an empty list, when no relation is attached.
        return this.relation == null ? null : this.relation.getRelatedPets();
    }

    @Override
    public DeviceShared getDeviceShared() {

        // Sharing info is withheld (null) when FamilyUtils reports this deviceId, with the
        // argument 7, in the family list for the app context; otherwise the stored deviceShared is
        // returned, possibly null.
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), this.deviceId, 7)) {
            return null;
        }

        return this.deviceShared;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * timezone is an hour offset. When it and locale do not pass CommonUtils.isTimeZoneActual, a
     * zone without daylight saving gets a raw offset of timezone hours; 5.5 becomes 5.5 * 3600 *
     * 1000 = 19,800,000 ms. The zone ID stays the default one.
     */
    @Override
    public TimeZone getActualTimeZone() {
        // When the check passes, locale is used as a zone ID; TimeZone.getTimeZone returns GMT for
        // an ID it does not recognize.
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        }
        TimeZone tz = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        // The cast truncates toward zero: -3.5 gives -12,600,000 ms, and any fraction below one
        // millisecond is dropped.
        tz.setRawOffset((int) (timezone * 3600 * 1000));
        return tz;
    }

    @Override
    public long save() {
        // The user row is saved first and its id copied into ownerId; a null or non-numeric id
        // throws NumberFormatException, which is only printed, and the previous ownerId stays.
        if (user != null) {
            user.save();
            try {
                ownerId = Long.parseLong(user.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // JSON is rewritten whenever the list is set, so an empty list clears the stored tips.
        if (petOutTips != null) {
            petOutTipsJson = new Gson().toJson(petOutTips);
        }
        // A null or empty petOutRecords leaves the stored JSON unchanged.
        if (!CollectionUtil.isEmpty(petOutRecords)) {
            petOutRecordsJson = new Gson().toJson(petOutRecords);
        }
        // Each nested record is saved before super.save() so that it already has a row id when
        // this row is written; null ones are skipped.
        if (settings != null) {
            settings.save();
        }
        if (state != null) {
            state.save();
        }
        if (relation != null) {
            relation.save();
        }
        if (deviceShared != null) {
            deviceShared.save();
        }
        if (specialLitterAd != null) {
            specialLitterAd.save();
        }
        // Returns the id that SugarRecord.save() gives this row.
        return super.save();
    }

}
