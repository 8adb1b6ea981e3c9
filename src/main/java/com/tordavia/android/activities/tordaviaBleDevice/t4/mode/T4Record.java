/*
 * Serves both as the Gson model of the T4 detail response and as its Sugar ORM row, and it
 * implements DeviceInfos so shared device code can read name, MAC, Wi-Fi and firmware through one
 * interface. Fields marked @Ignore live only in memory. save() writes petOutTips into
 * petOutTipsJson, and getPetOutTips parses it back when the list is unset. The linked K3 is
 * resolved from k3Id the first time getK3Record is called, and setK3Id and setK3Record keep k3Id
 * and k3Record consistent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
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
 * 猫砂盆T4设备信息, stored with Sugar ORM (one row per deviceId). The linked K3 deodorizer is kept in
 * its own table; only its id (k3Id) is stored here.
 */
public class T4Record extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * The device id arrives under the JSON key id, and the column is unique, so there is one row
     * per device.
     */
    @SerializedName("id")
    @Column(name = "deviceId", notNull = true, unique = true)
    public long deviceId;
    public String sn;

    /**
     * Not unique, because one owner can have several T4 rows.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    public String createdAt;
    public String name;
    public String secret;
    public String mac;
    public String btMac;
    public int hardware;
    public String firmware;
    public int shareOpen;
    public int autoUpgrade;
    /**
     * Hours from UTC, turned into milliseconds in getActualTimeZone.
     */
    public float timezone;
    public String locale;
    public String ip;
    public int typeCode;
    public int modelCode;   //机型
    public int maintenanceTime; //维护模式开始时间(秒)
    /**
     * Initialized so that a record created with new has settings and state; the Wi-Fi accessors
     * call state.getWifi() directly.
     */
    public T4Settings settings = new T4Settings();
    public T4DeviceState state = new T4DeviceState();
    public DeviceRelation relation;
    public DeviceShared deviceShared;
    public int isPetOutTips;
    public int petOutTip;
    @Ignore
    public List<PetOutTip> petOutTips;
    /**
     * The stored form of petOutTips. save() writes it, and getPetOutTips reads it when the
     * in-memory list is null.
     */
    public String petOutTipsJson;

    /**
     * 关联的K3设备id, 0 when none. The column keeps the field's name, since T4Utils queries it as "k3Id".
     */
    @Column(name = "k3Id")
    public long k3Id;
    public int withK3;  //是否与K3一起购买
    public int showBindK3Dialog;
    public int showT4Tips;
    /**
     * The linked K3 as sent by the server. Not a column: K3Utils keeps it in the K3 table.
     */
    @Ignore
    @SerializedName("k3Device")
    public K3Record k3Record;
    /**
     * Choice made on the K3 association screen, not stored.
     */
    @Ignore
    public boolean selectWithK3;
    /**
     * Set on the K3 association screen, and never saved.
     */
    @Ignore
    public String k3SelectedName;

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
     * Returns the in-memory list when set, else the list parsed from petOutTipsJson (null without JSON).
     */
    public List<PetOutTip> getPetOutTips() {
        if (petOutTips != null) {
            return petOutTips;
        }
        // The parsed list is not kept in petOutTips, so each call builds a new list, and edits to
        // it are lost unless they are passed to setPetOutTips before save().
        return new Gson().fromJson(this.petOutTipsJson, new TypeToken<List<PetOutTip>>() {}.getType());
    }

    public void setPetOutTips(List<PetOutTip> petOutTips) {
        this.petOutTips = petOutTips;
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

    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public int getMaintenanceTime() {
        return maintenanceTime;
    }

    public void setMaintenanceTime(int maintenanceTime) {
        this.maintenanceTime = maintenanceTime;
    }

    public long getK3Id() {
        return k3Id;
    }

    public void setK3Id(long k3Id) {
        this.k3Id = k3Id;
        // Drops a cached K3 that no longer matches, so that getK3Record reloads it from the K3
        // table. For example, with a cached K3 of device 7, setK3Id(9) or setK3Id(0) clears it,
        // while setK3Id(7) keeps it.
        if (k3Id == 0 || (this.k3Record != null && this.k3Record.getDeviceId() != k3Id)) {
            this.k3Record = null;
        }
    }

    /**
     * The linked K3: the one set on this record, else the stored K3 row for k3Id (null when none).
     */
    public K3Record getK3Record() {
        if (k3Record == null && k3Id != 0) {
            // Only a non-null result is cached; when the lookup finds nothing, k3Record stays null
            // and the next call queries again.
            k3Record = K3Utils.getK3RecordByDeviceId(k3Id);
        }
        return k3Record;
    }

    /**
     * Links a K3 (or unlinks with null); k3Id follows.
     */
    public void setK3Record(K3Record k3Record) {
        this.k3Record = k3Record;
        // The mirror of setK3Id: here the object decides the id, so k3Id becomes 0 on unlink.
        this.k3Id = k3Record == null ? 0 : k3Record.getDeviceId();
    }

    public int getWithK3() {
        return withK3;
    }

    public void setWithK3(int withK3) {
        this.withK3 = withK3;
    }

    public int getShowBindK3Dialog() {
        return showBindK3Dialog;
    }

    public void setShowBindK3Dialog(int showBindK3Dialog) {
        this.showBindK3Dialog = showBindK3Dialog;
    }

    public int getShowT4Tips() {
        return showT4Tips;
    }

    public void setShowT4Tips(int showT4Tips) {
        this.showT4Tips = showT4Tips;
    }

    public boolean isSelectWithK3() {
        return selectWithK3;
    }

    public void setSelectWithK3(boolean selectWithK3) {
        this.selectWithK3 = selectWithK3;
    }

    public String getK3SelectedName() {
        return k3SelectedName;
    }

    public void setK3SelectedName(String k3SelectedName) {
        this.k3SelectedName = k3SelectedName;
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
    public void setFirmware(int firmwareResult) {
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
        // When state has no Wi-Fi info, the getters return an empty SSID or BSSID and a signal of
        // 0 instead of null.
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
    public void setSsid(String ssid) {
        // All three Wi-Fi setters go through wifi(), which creates the WifiBean on first use, so
        // setting one field on a record without Wi-Fi info does not throw.
        wifi().setSsid(ssid);
    }

    @Override
    public void setBssid(String bssid) {
        wifi().setBssid(bssid);
    }

    @Override
    public void setRsq(int rsq) {
        wifi().setRsq(rsq);
    }

    private WifiBean wifi() {
        if (state.getWifi() == null) {
            state.setWifi(new WifiBean());
        }
        return state.getWifi();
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

    /**
     * An empty serial number never clears the stored one.
     */
    @Override
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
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

    /**
     * Never null: without settings a new, unsaved T4Settings is returned.
     */
    public T4Settings getSettings() {
        // The fallback object is not assigned to settings, so changes made to it are neither kept
        // nor saved by save().
        return settings == null ? new T4Settings() : settings;
    }

    public void setSettings(T4Settings settings) {
        this.settings = settings;
    }

    public T4DeviceState getState() {
        return state;
    }

    public void setState(T4DeviceState state) {
        this.state = state;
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
    public DeviceRelation getRelation() {
        return relation;
    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    @Override
    public List<Pet> findRelatedPets() {
        return relation == null ? null : relation.getRelatedPets();
    }

    /**
     * Share info is hidden (null) while the device is listed in a family (type 15).
     */
    @Override
    public DeviceShared getDeviceShared() {
        // The family check runs on every call, so the result can change without this record
        // changing.
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), this.deviceId, 15)) {
            return null;
        }
        return deviceShared;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    /**
     * timezone is an hour offset; unless it matches locale, a zone without daylight saving gets
     * that raw offset.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            // The named zone from locale keeps its daylight-saving rules.
            return TimeZone.getTimeZone(locale);
        }
        // The zone takes the phone's default ID but only its raw offset is used. For example,
        // timezone 5.5 gives 5.5 × 3600 × 1000 = 19800000 ms, which is UTC+5:30 with no daylight
        // saving.
        TimeZone tz = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        tz.setRawOffset((int) (timezone * 3600 * 1000));
        return tz;
    }

    /**
     * Saves the child rows first; the pet-out tips go to petOutTipsJson when the list is set.
     */
    @Override
    public long save() {
        // Only a set list is converted. A record loaded from the database has a null petOutTips,
        // so its old petOutTipsJson is kept on the next save.
        if (petOutTips != null) {
            petOutTipsJson = new Gson().toJson(petOutTips);
        }
        // Each child's save() runs before super.save(), so this row is written last. k3Record is
        // not saved here; only k3Id goes into this row.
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
        return super.save();
    }
}
