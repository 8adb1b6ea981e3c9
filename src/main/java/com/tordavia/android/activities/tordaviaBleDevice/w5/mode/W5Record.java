/*
 * Persists one water-pump device as a Sugar ORM row and exposes it through the DeviceInfos
 * interface. A record is built from a W5Device or refreshed from another W5Record through
 * setServerData, setServerData2 or setW5Record, and each of these copies a different subset of
 * fields. The schedule lives in memory in an ignored field and is stored as JSON text in
 * remindDetailJson. save() derives petId, ownerId and that JSON, saves a non-null relation and
 * settings, and only then writes the row. Interface members with no counterpart here return null
 * or 0, or store nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class W5Record extends SugarRecord implements Serializable, DeviceInfos {
    /**
     * A unique, non-null column. Both fastjson and Gson map the JSON key id onto it, so a record
     * parsed from server JSON gets its device id here.
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @JSONField(name = "id")
    @SerializedName("id")
    public long deviceId;
    public long userId;
    /**
     * A non-null column. save() overwrites it with relation.getUserId() parsed as a long whenever
     * a relation is present and the parse succeeds.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    public int voltage;
    public String locale;
    /**
     * save() sets this to the first of relation's pet ids, or to the empty string when that list
     * is null or empty. It is left as it is when relation is null.
     */
    public String petId;

    public String mac;
    public String name;
    /**
     * In hours; getActualTimeZone multiplies it by 3,600,000 to get milliseconds.
     */
    public float timezone; //相对于格林威治的偏移量
    public String createdAt;
    public String updatedAt;
    public String secret;
    public String batteryUpdatedAt;
    public String sn;
    public int typeCode;

    public int breakdownWarning;       //故障报警
    public int filterWarning;          //提醒报警
    public int isNightNoDisturbing;    //夜间免打扰
    public int lackWarning;            //缺水报警
    public int powerStatus;            //电源状态
    public int mode;                   //工作模式
    public int waterPumpRunTime;       //水泵运行时长
    public int filterPercent;
    public String filterUpdatedAt;

    public int todayPumpRunTime; //今天水泵运行时长
    public int todayCleanWater    ;//今天饮水量
    public float todayUseElectricity;//今天能耗
    public int expectedCleanWater    ;//预计可饮水量
    public float expectedUseElectricity;//预计能耗
    public int filterExpectedDays; //预计可用天数

    /**
     * Sugar ORM does not store this field. save() serializes it into remindDetailJson, and
     * getSchedule rebuilds it from there after a load.
     */
    @Ignore
    public RemindDetail schedule;
    public String remindDetailJson;
    public int isLock;
    /**
     * Starts as a new W5Settings so setServerData can write the color setting on this side. Later
     * setters can still replace it with null.
     */
    public W5Settings settings = new W5Settings();
    public int hardware;
    public int firmware;
    public DeviceRelation relation;
    public boolean deviceFlag;


    public int runStatus;
    public int recordAutomaticAddWater;

    public int getRecordAutomaticAddWater() {
        return recordAutomaticAddWater;
    }

    public void setRecordAutomaticAddWater(int recordAutomaticAddWater) {
        this.recordAutomaticAddWater = recordAutomaticAddWater;
    }

    public boolean isDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(boolean deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public int getTodayPumpRunTime() {
        return todayPumpRunTime;
    }

    public void setTodayPumpRunTime(int todayPumpRunTime) {
        this.todayPumpRunTime = todayPumpRunTime;
    }

    public int getTodayCleanWater() {
        return todayCleanWater;
    }

    public void setTodayCleanWater(int todayCleanWater) {
        this.todayCleanWater = todayCleanWater;
    }

    public float getTodayUseElectricity() {
        return todayUseElectricity;
    }

    public void setTodayUseElectricity(float todayUseElectricity) {
        this.todayUseElectricity = todayUseElectricity;
    }

    public int getExpectedCleanWater() {
        return expectedCleanWater;
    }

    public void setExpectedCleanWater(int expectedCleanWater) {
        this.expectedCleanWater = expectedCleanWater;
    }

    public float getExpectedUseElectricity() {
        return expectedUseElectricity;
    }

    public void setExpectedUseElectricity(float expectedUseElectricity) {
        this.expectedUseElectricity = expectedUseElectricity;
    }

    public int getFilterExpectedDays() {
        return filterExpectedDays;
    }

    public void setFilterExpectedDays(int filterExpectedDays) {
        this.filterExpectedDays = filterExpectedDays;
    }

    public W5Record() {
    }

    /**
     * Copies server fields from a W5Device. Hardware and firmware are taken only when they are not
     * -1, and settings and relation only when they are non-null, so a -1 or null leaves the
     * defaults (0, a fresh W5Settings, null). userId, ownerId, petId, locale and the daily usage
     * fields are not copied.
     */
    public W5Record(W5Device data) {
        this.deviceId = data.getId();
        this.mac = data.getMac();
        this.name = data.getName();
        this.timezone = data.getTimezone();
        this.createdAt = data.getCreatedAt();
        this.updatedAt = data.getUpdatedAt();
        this.secret = data.getSecret();
        this.batteryUpdatedAt = data.getBatteryUpdatedAt();
        this.sn = data.getSn();
        this.typeCode = data.getTypeCode();
        this.breakdownWarning = data.getBreakdownWarning();
        this.filterWarning = data.getFilterWarning();
        this.isNightNoDisturbing = data.getIsNightNoDisturbing();
        this.lackWarning = data.getLackWarning();
        this.powerStatus = data.getPowerStatus();
        this.mode = data.getMode();
        this.waterPumpRunTime = data.getWaterPumpRunTime();
        this.filterPercent = data.getFilterPercent();
        this.filterUpdatedAt = data.getFilterUpdatedAt();
        if (-1 != data.getFilterPercent()) {
            this.filterPercent = data.getFilterPercent();
        }
        // The schedule goes into the ignored field only; remindDetailJson stays null until save()
        // fills it.
        schedule = data.getSchedule();
        if (data.getSettings() != null) {
            settings = data.getSettings();
        }
        if (-1 != data.getHardware()) {
            this.hardware = data.getHardware();
        }
        if (-1 != data.getFirmware()) {
            this.firmware = data.getFirmware();
        }
        if (data.getRelation() != null) {
            this.relation = data.getRelation();
        }
    }

    public String getRemindDetailJson() {
        return remindDetailJson;
    }

    public void setRemindDetailJson(String remindDetailJson) {
        this.remindDetailJson = remindDetailJson;
    }

    /**
     * Prefers the in-memory schedule and otherwise parses remindDetailJson. Gson returns null for
     * null or empty input, so a record with no stored schedule yields null. Each fallback call
     * parses the JSON again, and the result is not kept in schedule.
     */
    public RemindDetail getSchedule() {
        return schedule != null ? schedule : new Gson().fromJson(remindDetailJson, RemindDetail.class);
    }

    public void setSchedule(RemindDetail schedule) {
        this.schedule = schedule;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getBreakdownWarning() {
        return breakdownWarning;
    }

    public void setBreakdownWarning(int breakdownWarning) {
        this.breakdownWarning = breakdownWarning;
    }

    public int getFilterWarning() {
        return filterWarning;
    }

    public void setFilterWarning(int filterWarning) {
        this.filterWarning = filterWarning;
    }

    public int getIsNightNoDisturbing() {
        return isNightNoDisturbing;
    }

    public void setIsNightNoDisturbing(int isNightNoDisturbing) {
        this.isNightNoDisturbing = isNightNoDisturbing;
    }

    public int getLackWarning() {
        return lackWarning;
    }

    public void setLackWarning(int lackWarning) {
        this.lackWarning = lackWarning;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWaterPumpRunTime() {
        return waterPumpRunTime;
    }

    public void setWaterPumpRunTime(int waterPumpRunTime) {
        this.waterPumpRunTime = waterPumpRunTime;
    }

    public int getFilterPercent() {
        return filterPercent;
    }

    public void setFilterPercent(int filterPercent) {
        this.filterPercent = filterPercent;
    }

    public W5Settings getSettings() {
        return settings;
    }

    public void setSettings(W5Settings settings) {
        this.settings = settings;
    }

    public String getBatteryUpdatedAt() {
        return batteryUpdatedAt;
    }

    public void setBatteryUpdatedAt(String batteryUpdatedAt) {
        this.batteryUpdatedAt = batteryUpdatedAt;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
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

    /**
     * This overload ignores its argument; only setFirmware(int) changes firmware.
     */
    @Override
    public void setFirmware(String firmware) {

    }

    @Override
    public int getHardware() {
        return hardware;
    }

    /**
     * Returns null, as getFirmwareStr, getIp and getSsid do, while getRsq returns 0. Callers going
     * through DeviceInfos must handle these empty values for this device type.
     */
    @Override
    public String getBssid() {
        return null;
    }

    @Override
    public DeviceShared getDeviceShared() {
        return null;
    }

    @Override
    public String getSn() {
        return sn;
    }

    /**
     * Returns the same value as getFirmware.
     */
    @Override
    public int getFirmwareResult() {
        return firmware;
    }

    @Override
    public String getFirmwareStr() {
        return null;
    }

    @Override
    public String getIp() {
        return null;
    }

    @Override
    public int getRsq() {
        return 0;
    }

    @Override
    public String getSsid() {
        return null;
    }

    /**
     * Ignored, as are setBtMac, setIp, setRsq and setSsid; no field here backs them.
     */
    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public void setBtMac(String btMac) {

    }

    @Override
    public void setFirmware(int firmware) {
        this.firmware = firmware;
    }

    @Override
    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public void setRsq(int rsq) {

    }

    @Override
    public void setSsid(String ssid) {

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

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * A null or empty secret is ignored and the current one is kept, so passing null or "" never
     * clears it. setW5Record and the constructor assign the field directly and bypass this check.
     */
    @Override
    public void setSecret(String secret) {
        if (null != secret && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    /**
     * Follows the same rule as setSecret, using TextUtils.isEmpty: null or "" keeps the stored sn.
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


    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public String getFilterUpdatedAt() {
        return filterUpdatedAt;
    }

    public void setFilterUpdatedAt(String filterUpdatedAt) {
        this.filterUpdatedAt = filterUpdatedAt;
    }

    /**
     * Merges the server's descriptive fields into this record. data.getSettings() must be
     * non-null, and so must this.settings, or the color copy throws NullPointerException. Hardware
     * and firmware are skipped when -1 and relation when null; name, times, typeCode and schedule
     * are always taken.
     */
    public void setServerData(W5Record data) {
        this.createdAt = data.getCreatedAt();
        this.name = data.getName();
        this.updatedAt = data.getUpdatedAt();
        this.settings.setColorSetting(data.getSettings().getColorSetting());
        if (-1 != data.getHardware()) {
            this.hardware = data.getHardware();
        }
        if (-1 != data.getFirmware()) {
            this.firmware = data.getFirmware();
        }

        this.schedule = data.getSchedule();
        // With no server schedule the stored JSON is cleared as well. Otherwise getSchedule would
        // fall back to the old remindDetailJson and bring the removed schedule back.
        if (null == data.getSchedule()) {
            this.remindDetailJson ="";
        }

        if (data.getRelation() != null) {
            this.relation = data.getRelation();
        }
        this.typeCode = data.getTypeCode();
    }

    /**
     * Runs setServerData and then also takes the live status fields. At the end settings becomes
     * data's own settings object, which may be null; save() then skips saving settings.
     */
    public void setServerData2(W5Record data) {
        this.setServerData(data);
        this.mode = data.getMode();
        this.powerStatus = data.getPowerStatus();
        this.isNightNoDisturbing = data.getIsNightNoDisturbing();
        this.breakdownWarning = data.getBreakdownWarning();
        this.lackWarning = data.getLackWarning();
        this.filterPercent = data.getFilterPercent();
        this.waterPumpRunTime = data.getWaterPumpRunTime();
        this.runStatus = data.getRunStatus();
        // filterUpdatedAt is set from W5Utils.getCurrentTime() instead of from data's
        // filterUpdatedAt.
        this.filterUpdatedAt = W5Utils.getCurrentTime();

        this.todayPumpRunTime = data.getTodayPumpRunTime();
        this.recordAutomaticAddWater = data.getRecordAutomaticAddWater();
        this.settings = data.getSettings();
    }

    /**
     * Copies identity, time and battery fields from another record, leaving name, typeCode,
     * schedule, relation and the status flags as they were. secret and sn are assigned directly,
     * so an empty value here does overwrite them, unlike with setSecret and setSn.
     */
    public void setW5Record(W5Record data) {
        this.deviceId = data.getDeviceId();
        this.mac = data.getMac();
        this.timezone = data.getTimezone();
        this.createdAt = data.getCreatedAt();
        this.updatedAt = data.getUpdatedAt();
        this.secret = data.getSecret();
        this.batteryUpdatedAt = data.getBatteryUpdatedAt();
        this.sn = data.getSn();
        this.filterPercent = data.getFilterPercent();
        if (data.getSettings() != null) {
            // Reads data.settings directly; getSettings returns the same field.
            settings = data.settings;
        }
        if (-1 != data.getHardware()) {
            this.hardware = data.getHardware();
        }
        if (-1 != data.getFirmware()) {
            this.firmware = data.getFirmware();
        }
    }

    /**
     * Returns null, not an empty list, when no relation is attached.
     */
    @Override
    public List<Pet> findRelatedPets() {
        if (null != relation) {
            return relation.getRelatedPets();
        }
        return null;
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

    /**
     * When CommonUtils.isTimeZoneActual accepts the locale and offset, locale is used as a zone
     * ID, and TimeZone.getTimeZone falls back to GMT for an unknown ID. Otherwise a fixed-offset
     * zone is built from timezone hours: 5.5 gives 5.5 * 3600 * 1000 = 19,800,000 ms. That fixed
     * zone keeps the phone's default zone ID as its name but carries no daylight-saving rule.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            TimeZone timeZone = TimeZone.getTimeZone(locale);
            return timeZone;
        } else {
            TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            timeZone.setRawOffset((int) (timezone * 3600 * 1000));//设置时区偏差值
            return timeZone;
        }
    }

    /**
     * Prepares derived columns and dependent objects, then writes this row and returns the result
     * of super.save(). The order is: petId and ownerId from relation, relation.save(),
     * remindDetailJson from getSchedule(), settings.save(), then the row itself.
     */
    @Override
    public long save() {
        TordaviaLog.d("w5Record save："+sn);
        if (null != relation) {
            if(relation.getPetIds() != null && relation.getPetIds().size() > 0) {
                petId = relation.getPetIds().get(0);
            } else {
                petId = "";
            }
            // A non-numeric or null user id is swallowed and the previous ownerId is kept. For
            // example, "42" gives 42, while "abc" keeps the old value, so a brand-new record stays
            // at 0.
            try {
                ownerId = Long.parseLong(relation.getUserId());
            } catch (Exception e) {
            }
            relation.save();
        }
        // getSchedule() may itself come from the stored JSON, so a schedule that was never loaded
        // into memory is written back unchanged. With neither a schedule nor JSON the column
        // becomes "".
        if (null !=getSchedule()) {
            remindDetailJson = new Gson().toJson(getSchedule());
        } else {
            remindDetailJson = "";
        }
        if(null != settings){
            settings.save();
        }
        return super.save();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    /**
     * Only setServerData2 copies this from another record; the constructor and setW5Record leave
     * it unchanged.
     */
    public int getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }
}
