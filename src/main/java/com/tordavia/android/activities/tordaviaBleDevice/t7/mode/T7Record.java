/*
 * Stores a T7 or T7 lite as a Sugar ORM row and serves it through the DeviceInfos getters and
 * setters. The SSID, BSSID and signal strength are not fields of the record; they live in the
 * WifiBean of the nested state, which is created on the first write. save() writes the user, cloud
 * product, settings, state, relation and share records before its own row and takes ownerId from
 * the user's id. saveData sets the device kind before saving. The time zone is derived from locale
 * and the hour offset, and the family list decides whether share data is reported.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UserBean;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CloudProduct;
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

/**
 * A T7 or a T7 lite as stored on the phone (t7/device_detail, t7lite/device_detail).
 * deviceTypeCode tells them apart: 0 T7 (device type 28), 1 T7 lite (device type 31).
 */
public class T7Record extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * Under both fastjson and Gson, the JSON key id maps to deviceId, which keeps it apart from
     * SugarRecord's own id field, the local row key. The unique column allows only one row per
     * device id.
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @JSONField(name = "id")
    @SerializedName("id")
    public long deviceId;
    public String secret;
    public String name;
    public String mac;
    public String btMac;
    public int hardware;
    public String firmware;
    /**
     * Offset from UTC in hours and possibly fractional; getActualTimeZone converts it to
     * milliseconds.
     */
    public float timezone;
    /**
     * A time-zone ID string; getActualTimeZone uses it only when CommonUtils.isTimeZoneActual
     * accepts it together with the offset.
     */
    public String locale;
    public String sn;
    public String ip;
    public String createdAt;
    public int shareOpen;
    public int autoUpgrade;
    public int typeCode;
    /**
     * Read by getDeviceShared to choose device type 31 or 28, and written by saveData before each
     * save made through it.
     */
    public int deviceTypeCode;
    public int modelCode;
    public int serviceStatus;
    public int moreService;

    /**
     * Set from the user's id during save. It keeps its previous value (0 for a new record) when
     * user is null or the id is not a number.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    /**
     * Settings and state start non-null, so the Wi-Fi accessors can use state without a check.
     */
    public T7Settings settings = new T7Settings();
    public T7DeviceState state = new T7DeviceState();
    public UserBean user;
    public DeviceRelation relation;
    public DeviceShared deviceShared;
    public T6CloudProduct cloudProduct;

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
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
    public String getMac() {
        return mac;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getBtMac() {
        return btMac;
    }

    @Override
    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        this.secret = secret;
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
    public void setFirmware(int firmware) {
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    @Override
    public int getFirmwareResult() {
        return 0;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public float getTimezone() {
        return timezone;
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

    @Override
    public TimeZone getActualTimeZone() {
        // Named by locale when it matches the offset, else built from the hour offset.
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        }
        // The fallback zone carries the default zone's ID but has only the given offset and no
        // daylight-saving rules, so it reports the same offset all year.
        TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        // The float offset becomes milliseconds before the int cast: 5.5 gives 19,800,000 ms, -3.5
        // gives -12,600,000 ms and 8 gives 28,800,000 ms.
        timeZone.setRawOffset((int) (timezone * 3600 * 1000));
        return timeZone;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String getSsid() {
        // Reads "" while the state has no WifiBean yet. Precondition: state is non-null, including
        // after any setState call.
        return state.getWifi() == null ? "" : state.getWifi().getSsid();
    }

    @Override
    public void setSsid(String ssid) {
        // Creates the WifiBean on the first write and stores it back, so later BSSID and signal
        // writes land in the same bean.
        WifiBean wifi = state.getWifi() == null ? new WifiBean() : state.getWifi();
        wifi.setSsid(ssid);
        state.setWifi(wifi);
    }

    @Override
    public String getBssid() {
        return state.getWifi() == null ? "" : state.getWifi().getBssid();
    }

    @Override
    public void setBssid(String bssid) {
        WifiBean wifi = state.getWifi() == null ? new WifiBean() : state.getWifi();
        wifi.setBssid(bssid);
        state.setWifi(wifi);
    }

    /**
     * Like getSsid and getBssid, this falls back to a default value (0 here) instead of creating
     * the bean; only the setters create it.
     */
    @Override
    public int getRsq() {
        return state.getWifi() == null ? 0 : state.getWifi().getRsq();
    }

    @Override
    public void setRsq(int rsq) {
        WifiBean wifi = state.getWifi() == null ? new WifiBean() : state.getWifi();
        wifi.setRsq(rsq);
        state.setWifi(wifi);
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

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

    public int getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public void setDeviceTypeCode(int deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getMoreService() {
        return moreService;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public T7Settings getSettings() {
        return settings;
    }

    public void setSettings(T7Settings settings) {
        this.settings = settings;
    }

    public T7DeviceState getState() {
        return state;
    }

    public void setState(T7DeviceState state) {
        this.state = state;
    }

    public UserBean getUser() {
        return user;
    }

    public T6CloudProduct getCloudProduct() {
        return cloudProduct;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    @Override
    public List<Pet> findRelatedPets() {
        // Returns null rather than an empty list when no relation is set, so callers must check
        // before iterating.
        return relation != null ? relation.getRelatedPets() : null;
    }

    /**
     * Null while the device is in the family list: the family's share information applies then.
     */
    @Override
    public DeviceShared getDeviceShared() {
        // The family list is looked up by device type: deviceTypeCode 1 maps to 31, and any other
        // value, 0 included, maps to 28. The check runs on every call, before the stored
        // deviceShared is consulted.
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, deviceTypeCode == 1 ? 31 : 28)) {
            return null;
        }
        return deviceShared;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    /**
     * Saves the nested records first (the user's id becomes ownerId), then this record.
     */
    @Override
    public long save() {
        // The user is saved before its id is parsed, so the user row is written even when the
        // parse fails. For example, id "1024" sets ownerId to 1024. A non-numeric id throws
        // NumberFormatException, which is caught and printed, and ownerId stays unchanged.
        if (user != null) {
            user.save();
            try {
                ownerId = Long.parseLong(user.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each nested record is saved only when present; absent ones are skipped without deleting
        // any copy stored earlier.
        if (cloudProduct != null) {
            cloudProduct.save();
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
        // Returns the Sugar row id of this record, written after all nested records.
        return super.save();
    }

    /**
     * Stores the record as a T7 (0) or a T7 lite (1).
     */
    public void saveData(int deviceTypeCode) {
        // Setting the type before save() makes both the stored row and later getDeviceShared calls
        // use it. For example, saveData(1) stores a T7 lite, which the family list then checks as
        // type 31.
        this.deviceTypeCode = deviceTypeCode;
        save();
    }
}
