/*
 * Stores one K3 device as a Sugar ORM row that Gson can also fill from JSON, combining state read
 * from the device with data from the server. setK3Record copies device-side values and
 * setServerData copies server-side ones, each skipping a hardware or firmware of -1 so an unknown
 * version never replaces a known one. The fix-time list is kept as JSON in k3FixTimeSettingsJson,
 * and the T4 link is reduced to t4Id. save() performs those conversions and saves the settings and
 * relation rows before writing the record itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class K3Record extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * Gson maps the JSON key "id" onto this field; the column is unique and not null, so it
     * identifies the device row.
     */
    @SerializedName("id")
    @Column(name = "deviceId", unique = true, notNull = true)
    public long deviceId;
    public String name;
    public int battery;
    public int firmware;
    public int hardware;
    public String mac;
    public String secret;
    public String sn;
    public int liquid = 0;
    public int lighting;
    public int refreshing;
    public String createdAt;
    public String updateAt;
    /**
     * Offset from UTC in hours, possibly fractional such as 5.5; getActualTimeZone turns it into
     * milliseconds.
     */
    public float timezone;
    public K3Settings settings;

    @Column(name = "ownerId", unique = false, notNull = true)
    public long ownerId;
    public long userId;
    public int voltage;
    public String petId;
    public int sprayTimes;
    public int liquidLack;
    /**
     * Stored column holding the fix-time list as JSON; k3FixTimeSettings below is its in-memory
     * form and is not a column.
     */
    public String k3FixTimeSettingsJson;
    public int relateT4;
    public long t4Id;
    public int showBindT4Dialog;
    @Ignore
    public List<K3FixTimeSetting> k3FixTimeSettings;
    public DeviceRelation relation;
    @Ignore
    public T4Record t4Device;

    public K3Record() {
    }

    /**
     * Copies the device's readings and identifiers but not name, timezone, owner or fix-time
     * settings, which keep their defaults until set elsewhere.
     */
    public K3Record(K3Device k3Device) {
        this.battery = k3Device.getBattery();
        this.firmware = k3Device.getFirmware();
        this.hardware = k3Device.getHardware();
        this.deviceId = k3Device.getId();
        this.lighting = k3Device.getLighting();
        this.liquid = k3Device.getLiquid();
        this.refreshing = k3Device.getRefreshing();
        this.createdAt = k3Device.getCreatedAt();
        this.mac = k3Device.getMac();
        this.secret = k3Device.getSecret();
        this.sn = k3Device.getSn();
        this.settings = k3Device.getSettings();
    }

    /**
     * Takes the server-managed values from the given record: name, timestamps, liquid lack, the T4
     * flag and the spray count. Device-reported readings such as battery and liquid are left
     * unchanged.
     */
    public void setServerData(K3Record k3Record) {
        this.createdAt = k3Record.getCreatedAt();
        this.name = k3Record.getName();
        this.updateAt = k3Record.getUpdatedAt();
        this.liquidLack = k3Record.getLiquidLack();
        this.relateT4 = k3Record.getRelateT4();

        // A value of -1 marks an unknown version, so it is skipped and the current hardware value
        // is kept; the firmware check below works the same way.
        if (-1 != k3Record.getHardware()) {
            this.hardware = k3Record.getHardware();
        }

        if (-1 != k3Record.getFirmware()) {
            this.firmware = k3Record.getFirmware();
        }
        this.sprayTimes = k3Record.getSprayTimes();

        if (k3Record.getRelation() != null) {
            this.relation = k3Record.getRelation();
        }
    }

    /**
     * Takes identity and live device readings from the given record; unlike setServerData it does
     * not touch the name or timestamps.
     */
    public void setK3Record(K3Record k3Record) {
        this.deviceId = k3Record.getDeviceId();
        this.mac = k3Record.getMac();

        this.secret = k3Record.getSecret();
        this.sn = k3Record.getSn();

        this.battery = k3Record.getBattery();
        this.refreshing = k3Record.getRefreshing();
        this.lighting = k3Record.getLighting();
        this.voltage = k3Record.getVoltage();
        this.liquid = k3Record.getLiquid();

        // A null settings object would otherwise erase the settings already held, so only a
        // non-null one replaces them.
        if (k3Record.getSettings() != null) {
            this.settings = k3Record.settings;
        }

        if (-1 != k3Record.getHardware()) {
            this.hardware = k3Record.getHardware();
        }

        if (-1 != k3Record.getFirmware()) {
            this.firmware = k3Record.getFirmware();
        }
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getFirmware() {
        return firmware;
    }

    public int getLighting() {
        return lighting;
    }

    public void setLighting(int lighting) {
        this.lighting = lighting;
    }

    public int getLiquid() {
        return liquid;
    }

    public void setLiquid(int liquid) {
        this.liquid = liquid;
    }

    public int getRefreshing() {
        return refreshing;
    }

    public void setRefreshing(int refreshing) {
        this.refreshing = refreshing;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public K3Settings getSettings() {
        return settings;
    }

    public void setSettings(K3Settings settings) {
        this.settings = settings;
    }

    @Override
    public void setCreatedAt(String createdAt) {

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
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public void setRelation(DeviceRelation relation) {

    }

    @Override
    public DeviceRelation getRelation() {
        return null;
    }

    @Override
    public List<Pet> findRelatedPets() {
        return null;
    }

    @Override
    public void setRsq(int rsq) {

    }

    @Override
    public int getRsq() {
        return 0;
    }

    @Override
    public void setSsid(String ssid) {

    }

    @Override
    public String getSsid() {
        return null;
    }

    @Override
    public void setBtMac(String btMac) {

    }

    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public String getBssid() {
        return null;
    }

    @Override
    public void setFirmware(String firmwareStr) {

    }

    @Override
    public DeviceShared getDeviceShared() {
        return null;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public String getIp() {
        return null;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    @Override
    public String getFirmwareStr() {
        return null;
    }

    @Override
    public int getFirmwareResult() {
        return firmware;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    @Override
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public void setSecret(String secret) {
        // Null or empty secrets are ignored, so a source without a secret leaves the stored one in
        // place; setSn below follows the same rule.
        if (secret == null || secret.isEmpty()) {
            return;
        }

        this.secret = secret;
    }

    @Override
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
    }

    @Override
    public void setFirmware(int firmware) {
        this.firmware = firmware;
    }

    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    /**
     * The raw offset is set from the hour value. For example, 8 becomes 28,800,000 ms and 5.5
     * becomes 19,800,000 ms. The zone has no daylight saving.
     */
    @Override
    public TimeZone getActualTimeZone() {
        // The zone keeps the default zone's ID but none of its offset or daylight rules; only the
        // raw offset set below decides the time.
        TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        timeZone.setRawOffset((int) (3600f * timezone * 1000));
        return timeZone;
    }

    public float getTimezone() {
        return timezone;
    }

    public String getUpdatedAt() {
        return updateAt;
    }

    public void setUpdatedAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSprayTimes() {
        return sprayTimes;
    }

    public void setSprayTimes(int sprayTimes) {
        this.sprayTimes = sprayTimes;
    }

    public List<K3FixTimeSetting> getK3FixTimeSettings() {
        // Parses the JSON column on first access only and returns the same cached list afterwards,
        // so a new value passed to setK3FixTimeSettingsJson is not seen here once the list is
        // cached.
        if (k3FixTimeSettings == null) {
            Gson gson = new Gson();
            k3FixTimeSettings = gson.fromJson(k3FixTimeSettingsJson, new TypeToken<List<K3FixTimeSetting>>() {
            }.getType());
        }

        // Gson returns null for a null JSON string, so a device with no stored settings gets an
        // empty list here instead of null.
        if (k3FixTimeSettings == null) {
            k3FixTimeSettings = new ArrayList<>();
        }

        // The returned list is the cached instance, so edits made to it are written to the JSON
        // column by the next save().
        return k3FixTimeSettings;
    }

    public void setK3FixTimeSettings(List<K3FixTimeSetting> fixTimeSettings) {
        this.k3FixTimeSettings = fixTimeSettings;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }
    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getLiquidLack() {
        return liquidLack;
    }

    public void setLiquidLack(int liquidLack) {
        this.liquidLack = liquidLack;
    }

    public String getK3FixTimeSettingsJson() {
        return k3FixTimeSettingsJson;
    }

    public void setK3FixTimeSettingsJson(String k3FixTimeSettingsJson) {
        this.k3FixTimeSettingsJson = k3FixTimeSettingsJson;
    }

    public int getRelateT4() {
        return relateT4;
    }

    public void setRelateT4(int relateT4) {
        this.relateT4 = relateT4;
    }

    public T4Record getT4Device() {
        return t4Device;
    }

    public void setT4Device(T4Record t4Device) {
        this.t4Device = t4Device;
    }

    public long getT4Id() {
        return t4Id;
    }

    public void setT4Id(long t4Id) {
        this.t4Id = t4Id;
    }

    public int getShowBindT4Dialog() {
        return showBindT4Dialog;
    }

    public void setShowBindT4Dialog(int showBindT4Dialog) {
        this.showBindT4Dialog = showBindT4Dialog;
    }

    @Override
    public long save() {
        // Serializes the list only when it has been loaded or set; otherwise the existing JSON
        // column is saved unchanged.
        if (k3FixTimeSettings != null) {
            Gson gson = new Gson();
            k3FixTimeSettingsJson = gson.toJson(k3FixTimeSettings, new TypeToken<List<K3FixTimeSetting>>() {
            }.getType());
        }

        if (this.relation != null) {
            // The first pet id becomes petId, and an empty or missing pet list stores "" rather
            // than keeping the previous value.
            if (relation.getPetIds() != null && relation.getPetIds().size() > 0) {
                petId = relation.getPetIds().get(0);
            } else {
                petId = "";
            }
            // If the relation's user id is null or not a number, parseLong throws, the exception
            // is caught, and the previous ownerId is kept.
            try {
                ownerId = Long.parseLong(relation.getUserId());
            } catch (Exception e) {
            }
            this.relation.save();
        }

        // Only t4Id is persisted, because the ORM ignores t4Device.
        if (t4Device != null) {
            t4Id = t4Device.getDeviceId();
        }

        // The settings row is saved first, then super.save() writes this record's own row.
        if (this.settings != null) {
            this.settings.save();
        }

        return super.save();
    }
}
