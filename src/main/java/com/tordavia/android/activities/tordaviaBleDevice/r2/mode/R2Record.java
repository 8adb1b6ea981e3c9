/*
 * Sugar ORM row for one R2 device, also exposed through the DeviceInfos interface. It can be
 * filled from an R2Device, and save() cascades: the relation and the settings are saved before the
 * record itself. While the relation is saved, petId and ownerId are taken from it. Several
 * interface members that do not apply here return null or 0, or do nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class R2Record extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * Read from the JSON key "id" and stored in a not-null, unique deviceId column, so the table
     * holds at most one row per device.
     */
    @SerializedName("id")
    @Column(name = "deviceId", notNull = true, unique = true)
    public long deviceId;

    public String mac;


    public String name;

    /**
     * An hour offset that may be fractional; getActualTimeZone turns it into milliseconds.
     */
    public float timezone;//时区
    public String createdAt;
    public String updatedAt;

    /**
     * Filled by save() from the relation's user id and not indexed as unique, so one owner can
     * have many rows.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    /**
     * Set by save() to the relation's first pet id, or to "" when the relation has no pets.
     */
    public String petId;

    public String secret;
    public String sn;

    public int hardware;
    public int firmware;
    public int current;              //	电流
    public int currentWarning;       //	电流告警
    public int lackWarning;          //	缺水告警
    public int power;                //	电源状态
    /**
     * Saved by this record's save() before the record itself.
     */
    public R2Settings settings;      //	设置
    public int heatStatus;           //	加热状态
    public int voltage;              //	电压
    public int voltageWarning;       //	电压告警

    public int highWarning;
    public int leftTime;

    public long tempTime;
    public long heatStatusTime;

    public float temp;

    public long userId;

    public String locale;

    /**
     * Saved by this record's save(), which also derives petId and ownerId from it.
     */
    public DeviceRelation relation;

    public int noUpWarning;

    public int getNoUpWarning() {
        return noUpWarning;
    }

    public void setNoUpWarning(int noUpWarning) {
        this.noUpWarning = noUpWarning;
    }

    public long getTempTime() {
        return tempTime;
    }

    public void setTempTime(long tempTime) {
        this.tempTime = tempTime;
    }

    public long getHeatStatusTime() {
        return heatStatusTime;
    }

    public void setHeatStatusTime(long heatStatusTime) {
        this.heatStatusTime = heatStatusTime;
    }

    public int getHighWarning() {
        return highWarning;
    }

    public void setHighWarning(int highWarning) {
        this.highWarning = highWarning;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public R2Settings getSettings() {
        return settings;
    }

    public void setSettings(R2Settings settings) {
        this.settings = settings;
    }

    public int getCurrentWarning() {
        return currentWarning;
    }

    public void setCurrentWarning(int currentWarning) {
        this.currentWarning = currentWarning;
    }

    public int getVoltageWarning() {
        return voltageWarning;
    }

    public void setVoltageWarning(int voltageWarning) {
        this.voltageWarning = voltageWarning;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getHeatStatus() {
        return heatStatus;
    }

    public void setHeatStatus(int heatStatus) {
        this.heatStatus = heatStatus;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public int getLackWarning() {
        return lackWarning;
    }

    public void setLackWarning(int lackWarning) {
        this.lackWarning = lackWarning;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public R2Record() {
    }

    /**
     * Copies device fields from the R2Device. leftTime, tempTime, heatStatusTime, highWarning,
     * noUpWarning, locale, relation, ownerId and petId are not copied and keep their defaults.
     */
    public R2Record(R2Device r2Device) {
        this.deviceId = r2Device.getId();
        this.mac = r2Device.getMac();
        this.name = r2Device.getName();
        this.timezone = r2Device.getTimezone();
        this.createdAt = r2Device.getCreatedAt();
        this.updatedAt = r2Device.getUpdatedAt();
        this.secret = r2Device.getSecret();
        this.sn = r2Device.getSn();
        // A value of -1 is skipped, so hardware and firmware keep their default of 0 in that case.
        if (-1 != r2Device.getHardware()) {
            this.hardware = r2Device.getHardware();
        }
        if (-1 != r2Device.getFirmware()) {
            this.firmware = r2Device.getFirmware();
        }
        this.current = r2Device.getCurrent();
        this.currentWarning = r2Device.getCurrentWarning();
        this.lackWarning = r2Device.getLackWarning();
        this.power = r2Device.getPower();
        this.settings = r2Device.getSettings();
        this.heatStatus = r2Device.getHeatStatus();
        this.voltage = r2Device.getVoltage();
        this.voltageWarning = r2Device.getVoltageWarning();
        this.temp = r2Device.getTemp();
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

    /**
     * getIp, getFirmwareStr, getSsid, getBssid and getDeviceShared all return null for this
     * device, so callers must handle null.
     */
    @Override
    public String getIp() {
        return null;
    }

    @Override
    public String getFirmwareStr() {
        return null;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getFirmware() {
        return firmware;
    }

    @Override
    public String getSsid() {
        return null;
    }

    @Override
    public String getBssid() {
        return null;
    }

    /**
     * The string setters for firmware, ip, ssid, bssid and btMac, like setRsq, store nothing.
     */
    @Override
    public void setFirmware(String firmwareStr) {

    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public void setSsid(String ssid) {

    }

    @Override
    public void setBssid(String btmac) {

    }

    /**
     * Unlike the other setters, this one saves right away. The save cascades to the relation and
     * settings, and it throws if the relation's user id is not numeric.
     */
    @Override
    public void setFirmware(int firmware) {
        this.firmware = firmware;
        save();
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    /**
     * Returns the same int as getFirmware.
     */
    @Override
    public int getFirmwareResult() {
        return firmware;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setRsq(int rsq) {

    }

    @Override
    public void setBtMac(String btMac) {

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
    public String getMac() {
        return mac;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * A null or empty secret is ignored, and the previous secret is kept.
     */
    @Override
    public void setSecret(String secret) {
        if (secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    /**
     * Always 0, since setRsq stores nothing.
     */
    @Override
    public int getRsq() {
        return 0;
    }

    /**
     * A null or empty serial number is ignored, just as in setSecret.
     */
    @Override
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
    }

    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    @Override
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

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public DeviceShared getDeviceShared() {
        return null;
    }

    /**
     * Example: with pet ids ["12", "34"], petId becomes "12"; with a null or empty list, it
     * becomes "". If the relation is null, petId and ownerId keep their current values.
     */
    @Override
    public long save() {
        if (relation != null) {
            if (relation.getPetIds() != null && relation.getPetIds().size() > 0) {
                petId = relation.getPetIds().get(0);
            } else {
                petId = "";
            }
            // Long.parseLong throws NumberFormatException on a null or non-numeric user id. That
            // happens before anything is saved, so no row is written.
            ownerId = Long.parseLong(relation.getUserId());
            relation.save();
        }
        if(settings!=null){
            settings.save();
        }
        // Sugar's save returns the row id of this record.
        return super.save();
    }

    @Override
    public List<Pet> findRelatedPets() {
        return null;
    }

    /**
     * When locale and timezone agree, the named zone is used. Otherwise a zone without daylight
     * saving is used with a raw offset built from hours, for example 5.5 × 3600 × 1000 =
     * 19,800,000 ms.
     */
    @Override
    public TimeZone getActualTimeZone() {
        // The check that decides whether locale can be trusted as a zone name is done in
        // CommonUtils.
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        } else {
            // Builds a zone with no daylight-saving rules, whose ID is the default zone's name
            // even though the offset set next may differ from it.
            TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            // The float product is truncated to int; for example, -3.5 gives -12,600,000 ms.
            timeZone.setRawOffset((int) (timezone * 3600 * 1000));
            return timeZone;
        }
    }
}
