/*
 * Holds one T6 device's data as a Sugar ORM row, filled from JSON by fastjson or Gson and also
 * used through the DeviceInfos interface. Nested objects (user, settings, state, relation, share
 * info, cloud product, litter ad) are saved by save() before the row itself. List fields marked
 * @Ignore stay out of the table and are carried as JSON strings. save() writes those strings from
 * the lists, and the getters parse them back when the list in memory is null. Wi-Fi accessors read
 * and write through the state object, while share info and time zone lookups consult app-wide
 * helpers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FirmwareDetails;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SpecialLitterAd;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UserBean;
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

public class T6Record extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * One row per device: the column is unique, and both JSON libraries read it from the key "id".
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @JSONField(name = "id")
    @SerializedName("id")
    public long deviceId;
    public String secret;

    public String name;

    public String mac;
    public String chipid;

    public int hardware;

    public String firmware;

    /**
     * Offset in hours from UTC; getActualTimeZone turns it into milliseconds by multiplying by
     * 3600 * 1000.
     */
    public float timezone;
    @Column(name = "typeCode", notNull = true)
    public int typeCode;

    public String sn;
    public String locale;

    public int shareOpen;

    public String createdAt;

    public String ip;

    public int phErrorPopup;

    public int autoUpgrade;

    public String signupAt;

    public String btMac;

    public int modelCode = 0;   //机型

    /**
     * Starts as an empty object so the Wi-Fi accessors can call state.getWifi() without a null
     * check on a fresh record.
     */
    public T6Settings settings = new T6Settings();

    public T6DeviceState state = new T6DeviceState();

    public UserBean user;

    public DeviceRelation relation;

    public DeviceShared deviceShared;

    public int deodorantTip;   //除味提醒
    public int purificationTip;   //净化提醒

    public int serviceStatus;
    public int moreService;
    public float packageTotalCount;
    public float packageUsedCount;
    public int packageIgnoreState;
    public float toiletCount;
    public int toiletTimeAvg;
    public T6CloudProduct cloudProduct;

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public int getPhErrorPopup() {
        return phErrorPopup;
    }

    public void setPhErrorPopup(int phErrorPopup) {
        this.phErrorPopup = phErrorPopup;
    }

    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public int getDeodorantTip() {
        return deodorantTip;
    }

    public void setDeodorantTip(int deodorantTip) {
        this.deodorantTip = deodorantTip;
    }

    public int getPurificationTip() {
        return purificationTip;
    }

    public void setPurificationTip(int purificationTip) {
        this.purificationTip = purificationTip;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getPackageIgnoreState() {
        return packageIgnoreState;
    }

    public void setPackageIgnoreState(int packageIgnoreState) {
        this.packageIgnoreState = packageIgnoreState;
    }

    public float getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(float toiletCount) {
        this.toiletCount = toiletCount;
    }

    public int getToiletTimeAvg() {
        return toiletTimeAvg;
    }

    public void setToiletTimeAvg(int toiletTimeAvg) {
        this.toiletTimeAvg = toiletTimeAvg;
    }

    public float getPackageTotalCount() {
        return packageTotalCount;
    }

    public void setPackageTotalCount(float packageTotalCount) {
        this.packageTotalCount = packageTotalCount;
    }

    public float getPackageUsedCount() {
        return packageUsedCount;
    }

    public void setPackageUsedCount(float packageUsedCount) {
        this.packageUsedCount = packageUsedCount;
    }

    public T6CloudProduct getCloudProduct() {
        return cloudProduct;
    }

    public void setCloudProduct(T6CloudProduct cloudProduct) {
        this.cloudProduct = cloudProduct;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public int getMoreService() {
        return moreService;
    }

    public void setMoreService(int moreService) {
        this.moreService = moreService;
    }

    public int isPetOutTips;

    /**
     * Stored form of petOutTips; save() fills it whenever the list is set.
     */
    public String petOutTipsJson;

    /**
     * Not a table column; its content survives reloads only through petOutTipsJson.
     */
    @Ignore
    public List<PetOutTip> petOutTips;

    public int petInTipLimit;

    public int getIsPetOutTips() {
        return isPetOutTips;
    }

    public void setIsPetOutTips(int petOutTips) {
        isPetOutTips = petOutTips;
    }

    /**
     * Parses the JSON again on every call when the list is null and does not keep the result, so
     * edits to a returned parsed list are lost unless it is passed to setPetOutTips before save().
     * A null JSON string gives null.
     */
    public List<PetOutTip> getPetOutTips() {
        if (petOutTips != null) {
            return petOutTips;
        } else {
            return new Gson().fromJson(petOutTipsJson, new TypeToken<List<PetOutTip>>() {
            }.getType());
        }
    }

    public DeviceShared getRealDeviceShared() {
        return deviceShared;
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

    public int getPetInTipLimit() {
        return petInTipLimit;
    }

    public void setPetInTipLimit(int petInTipLimit) {
        this.petInTipLimit = petInTipLimit;
    }

    public int discernTip;
    public SpecialLitterAd specialLitterAd;

    public int getDiscernTip() {
        return discernTip;
    }

    public void setDiscernTip(int discernTip) {
        this.discernTip = discernTip;
    }

    public SpecialLitterAd getSpecialLitterAd() {
        return specialLitterAd;
    }

    public void setSpecialLitterAd(SpecialLitterAd specialLitterAd) {
        this.specialLitterAd = specialLitterAd;
    }

    public int inTimes;   //入猫次数
    public int totalTime;   //总的操作时长

    /**
     * Kept out of the table like petOutTips; petOutRecordsJson is its stored form.
     */
    @Ignore
    public List<List<Integer>> petOutRecords;

    public String petOutRecordsJson;

    public Integer lastOutTime;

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
     * Because save() only writes non-empty lists, setting an empty list returns that empty list
     * here until reload, after which the older JSON is parsed again.
     */
    public List<List<Integer>> getPetOutRecords() {
        if (petOutRecords != null) {
            return petOutRecords;
        } else {
            return new Gson().fromJson(petOutRecordsJson, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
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

    public String firmwareDetailsJson;

    /**
     * Unlike the other JSON pairs, save() never writes firmwareDetailsJson; it changes only
     * through its own setter.
     */
    @Ignore
    public List<FirmwareDetails> firmwareDetails;

    public String getFirmwareDetailsJson() {
        return firmwareDetailsJson;
    }

    public void setFirmwareDetailsJson(String firmwareDetailsJson) {
        this.firmwareDetailsJson = firmwareDetailsJson;
    }

    /**
     * Same lazy pattern: the in-memory list wins, otherwise the stored JSON is parsed on each call
     * without caching.
     */
    public List<FirmwareDetails> getFirmwareDetails() {
        if (firmwareDetails != null) {
            return firmwareDetails;
        } else {
            return new Gson().fromJson(firmwareDetailsJson, new TypeToken<List<FirmwareDetails>>() {
            }.getType());
        }
    }

    public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
        this.firmwareDetails = firmwareDetails;
    }

    public int petOutTip;

    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    @Override
    public String getIp() {
        return ip;
    }

    /**
     * The Wi-Fi getters fall back to "" or 0 when state has no WifiBean; they still require state
     * itself to be non-null.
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

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * The first Wi-Fi setter call creates a WifiBean, and writing it back through setWifi attaches
     * it to state; later calls update the same bean.
     */
    @Override
    public void setBssid(String bssid) {
        WifiBean wifi = state.getWifi() == null ? new WifiBean() : state.getWifi();
        wifi.setBssid(bssid);
        state.setWifi(wifi);
    }

    @Override
    public void setSsid(String ssid) {
        WifiBean wifi = state.getWifi() == null ? new WifiBean() : state.getWifi();
        wifi.setSsid(ssid);
        state.setWifi(wifi);
    }

    @Override
    public void setRsq(int rsq) {
        WifiBean wifi = state.getWifi() == null ? new WifiBean() : state.getWifi();
        wifi.setRsq(rsq);
        state.setWifi(wifi);
    }

    /**
     * Filled by save() from the user's id; many rows may share one owner.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Null or empty input is ignored, so a blank value in a later update keeps the serial number
     * already held.
     */
    public void setSn(String sn) {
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

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public T6Settings getSettings() {
        return settings;
    }

    public void setSettings(T6Settings settings) {
        this.settings = settings;
    }

    public T6DeviceState getState() {
        return state;
    }

    public void setState(T6DeviceState state) {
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

    /**
     * Returns null, not an empty list, when no relation is set.
     */
    @Override
    public List<Pet> findRelatedPets() {
        if (relation != null) {
            return relation.getRelatedPets();
        } else {
            return null;
        }
    }

    /**
     * Yields null when FamilyUtils finds this device in the family list, so callers fall back to
     * family sharing; the type argument depends only on whether typeCode is zero.
     * getRealDeviceShared skips this check.
     */
    @Override
    public DeviceShared getDeviceShared() {
        //设备已在家庭列表中时返回null，使用家庭的分享信息
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, typeCode == 0 ? 27 : 21)) {
            return null;
        }
        return deviceShared;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Saves each non-null nested record first, serializes the lists into their JSON columns, then
     * writes this row and returns its id from super.save().
     */
    public long save() {
        if (user != null) {
            user.save();
            // The user's id is a string; if parsing fails, the trace is printed and ownerId keeps
            // its earlier value, which is 0 on a new record.
            try {
                ownerId = Long.parseLong(user.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null list leaves the old JSON in place; an empty one clears the stored copy.
        if (petOutTips != null) {
            Gson gson = new Gson();
            petOutTipsJson = gson.toJson(petOutTips);
        }
        if (cloudProduct != null) {
            cloudProduct.save();
        }

        // Null or empty records leave the old JSON in place. Unlike petOutTips, an empty list
        // never clears the stored copy.
        if (!CollectionUtil.isEmpty(petOutRecords)) {
            Gson gson = new Gson();
            petOutRecordsJson = gson.toJson(petOutRecords);
        }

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
        return super.save();
    }

    /**
     * When CommonUtils accepts the locale and offset pair, locale is used as a zone ID;
     * TimeZone.getTimeZone gives GMT for an ID it does not know.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        }
        // Fallback zone with a fixed offset: timezone 5.5 gives 5.5 * 3600 * 1000 = 19,800,000 ms.
        // It keeps the device default's ID but has no daylight-saving rules.
        TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        timeZone.setRawOffset((int) (timezone * 3600 * 1000));
        return timeZone;
    }

    @Override
    public int getFirmwareResult() {
        return 0;
    }

    @Override
    public void setFirmware(int firmwareResult) {

    }

    /**
     * The interface's firmware string is the plain firmware field.
     */
    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    public int getPetOutTip() {
        return petOutTip;
    }

    public void setPetOutTip(int petOutTip) {
        this.petOutTip = petOutTip;
    }

    public int maintenanceTime;

    public int getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(int maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    /**
     * Sets typeCode before saving, so the stored row and the zero check in getDeviceShared both
     * see the new value.
     */
    public void saveData(int deviceTypeCode){
        this.typeCode = deviceTypeCode;
        save();
    }
}
