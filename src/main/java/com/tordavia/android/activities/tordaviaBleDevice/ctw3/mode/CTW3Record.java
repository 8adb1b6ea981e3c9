/*
 * Holds one CTW3 device's state as a Sugar ORM row that is also Serializable and exposed through
 * DeviceInfos. Data arrives in three ways: the constructor copies a CTW3Device, setServerData and
 * setServerData2 merge a record fetched from the server, and setCTW3Record copies another local
 * record. The constructor, setServerData and setCTW3Record treat -1 hardware or firmware and a
 * null child object as "keep the current value". save writes the relation, the schedule JSON,
 * status, settings and electricity before this row. getSchedule rebuilds the schedule from the
 * stored JSON when no schedule is held in memory.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

public class CTW3Record extends SugarRecord implements Serializable,DeviceInfos{

    public String createdAt;
    public String updatedAt;
    /**
     * Sugar keeps deviceId unique and non-null in the table, and both Gson and fastjson map it to
     * and from the JSON key "id", so server payloads fill it directly.
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @SerializedName("id")
    @JSONField(name = "id")
    public long deviceId;
    public String sn;
    /**
     * Read as an offset in hours, since getActualTimeZone multiplies it by 3600*1000 to get
     * milliseconds.
     */
    public float timezone;
    public String mac;
    public String secret;

    public int filterPercent;//滤芯使用百分数

    public String syncTime;

    public int typeCode;
    /**
     * 不同设备类型的电量
     */
    public CTW3Electricity electricity = new CTW3Electricity();
    /**
     * Filled in save from the relation's user id when that id parses as a long; otherwise it keeps
     * its previous value.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    public int voltage;

    /**
     * getActualTimeZone uses this string as a time zone ID when CommonUtils.isTimeZoneActual
     * accepts it.
     */
    public String locale;

    public int lowBattery;

    /**
     * Not a Sugar column, so the schedule survives storage only as remindDetailJson, which save
     * writes and getSchedule reads back.
     */
    @Ignore
    public RemindDetail schedule;
    /**
     * 设备设置信息
     */
    public CTW3Settings settings = new CTW3Settings();
    public String batteryUpdatedAt;
    public long userId;

    /**
     * 硬件版本
     */
    public int hardware;

    public int firmware;

    /**
     * Derived in save from the first pet id of relation, or set to an empty string when the
     * relation lists none.
     */
    public String petId;

    public int lackWarning;
    public int breakdownWarning;
    public int filterWarning;
    public int mode;
    public int isNightNoDisturbing;
    public int waterPumpRunTime;
    public int moduleStatus;
    public int recordAutomaticAddWater;
    public String filterUpdatedAt;

    public int todayPumpRunTime;//今日出水时长
    public int todayCleanWater;//今日净水量
    public float todayUseElectricity;//今日用电量
    public int expectedCleanWater;//预计可净水量
    public float expectedUseElectricity;//预计可用电量
    public int filterExpectedDays;//滤芯预计使用天数

    public int isLock;//饮水机锁定

    public boolean deviceFlag;

    /**
     * Starts as an empty object on a freshly built record, and setServerData2 reads its electric
     * status before replacing it.
     */
    public CTW3Status status = new CTW3Status();

    public String name;

    /**
     * Stored JSON form of schedule. save writes an empty string here when no schedule can be
     * produced.
     */
    public String remindDetailJson;

    public DeviceRelation relation;

    /**
     * Sugar ORM needs a no-argument constructor to load rows, and fields keep their declared
     * defaults.
     */
    public CTW3Record(){
    }
    /**
     * Builds a record from a CTW3Device. A -1 filter percent, hardware or firmware is skipped and
     * leaves that field at 0; for example getHardware() == -1 with getFirmware() == 12 gives
     * hardware 0 and firmware 12. A null electricity or settings keeps the empty default object,
     * and a null relation leaves relation null.
     */
    public CTW3Record(CTW3Device deviceVo){
        deviceId = deviceVo.getId();
        mac = deviceVo.getMac();
        name = deviceVo.getName();
        timezone = deviceVo.getTimezone();
        createdAt = deviceVo.getCreatedAt();
        updatedAt = deviceVo.getUpdatedAt();
        secret = deviceVo.getSecret();
        batteryUpdatedAt = deviceVo.getBatteryUpdatedAt();
        sn = deviceVo.getSn();
        typeCode = deviceVo.getTypeCode();
        breakdownWarning = deviceVo.getBreakdownWarning();
        filterWarning = deviceVo.getFilterWarning();
        isNightNoDisturbing = deviceVo.getIsNightNoDisturbing();
        lackWarning = deviceVo.getLackWarning();
        mode = deviceVo.getMode();
        waterPumpRunTime = deviceVo.getWaterPumpRunTime();
        filterUpdatedAt = deviceVo.getFilterUpdatedAt();
        syncTime = deviceVo.getSyncTime();
        if (deviceVo.getElectricity() != null) {
            this.electricity = deviceVo.getElectricity();
        }

        if (-1!=deviceVo.getFilterPercent()){
            filterPercent = deviceVo.getFilterPercent();
        }
        // The schedule is copied even when null; getSchedule then falls back to remindDetailJson,
        // which is still null on a new record.
        this.schedule = deviceVo.getSchedule();
        if (deviceVo.getSettings() != null) {
            this.settings = deviceVo.getSettings();
        }

        if (-1!=deviceVo.getHardware()){
            hardware = deviceVo.getHardware();
        }
        if (-1!=deviceVo.getFirmware()){
            firmware = deviceVo.getFirmware();
        }

        if (deviceVo.getRelation() != null) {
            this.relation = deviceVo.getRelation();
        }

    }



    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int suspendStatus;

    public int getSuspendStatus() {
        return suspendStatus;
    }

    public void setSuspendStatus(int suspendStatus) {
        this.suspendStatus = suspendStatus;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public int getLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(int lowBattery) {
        this.lowBattery = lowBattery;
    }

    public CTW3Electricity getElectricity() {
        return electricity;
    }

    public void setElectricity(CTW3Electricity electricity) {
        this.electricity = electricity;
    }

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

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public String getRemindDetailJson() {
        return remindDetailJson;
    }

    public void setRemindDetailJson(String remindDetailJson) {
        this.remindDetailJson = remindDetailJson;
    }

    public CTW3Status getStatus() {
        return status;
    }

    public void setStatus(CTW3Status status) {
        this.status = status;
    }

    /**
     * Prefers the in-memory schedule; otherwise it parses remindDetailJson on every call without
     * caching. Changes made to a parsed result therefore persist only if passed back through
     * setSchedule before save.
     */
    public RemindDetail getSchedule() {
        if (schedule != null) {
            return schedule;
        } else {
            return new Gson().fromJson(remindDetailJson, RemindDetail.class);
        }
    }

    public void setSchedule(RemindDetail schedule) {
        this.schedule = schedule;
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

    public CTW3Settings getSettings() {
        return settings;
    }

    public void setSettings(CTW3Settings settings) {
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

    @Override
    public void setFirmware(int firmware) {
        this.firmware = firmware;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    /**
     * Returns the same integer firmware as getFirmware.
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
     * Null or empty input is ignored, so a blank secret in a payload cannot erase one already
     * stored.
     */
    @Override
    public void setSecret(String secret) {
        if (secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    /**
     * Same rule as setSecret: an empty or null serial number never overwrites the current one.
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

    public String getFilterUpdatedAt() {
        return filterUpdatedAt;
    }

    public void setFilterUpdatedAt(String filterUpdatedAt) {
        this.filterUpdatedAt = filterUpdatedAt;
    }

    /**
     * Merges the server-owned fields of data into this record. Local fields such as secret, mac,
     * sn, settings and the warning flags are left as they are.
     */
    public void setServerData(CTW3Record data) {
        this.createdAt = data.getCreatedAt();
        this.name = data.getName();
        this.updatedAt = data.getUpdatedAt();
        this.syncTime = data.getSyncTime();
        this.locale = data.getLocale();
        typeCode = data.getTypeCode();
        if (-1 != data.getHardware()) {
            hardware = data.getHardware();
        }
        if (-1 != data.getFirmware()) {
            firmware = data.getFirmware();
        }
        // Takes data's schedule, which is its in-memory one or one parsed from its JSON. When that
        // is null the local JSON is cleared too, so getSchedule cannot fall back to a stale stored
        // schedule.
        schedule = data.getSchedule();
        if (data.getSchedule() == null) {
            remindDetailJson = "";
        }
        
        if (data.getRelation() != null) {
            relation = data.getRelation();
        }
        if (data.getStatus()!=null){
            this.status = data.getStatus();
        }
        if (data.getElectricity()!=null){
            this.electricity = data.getElectricity();
        }
    }

    /**
     * Runs setServerData first, then also copies runtime state: mode, warnings, filter and pump
     * figures, settings, status and electricity. Here settings, status and electricity replace the
     * local values unconditionally. filterUpdatedAt is stamped with CTW3Utils.getCurrentTime()
     * rather than taken from data.
     */
    public void setServerData2(CTW3Record data) {
        this.setServerData(data);
        this.mode = data.getMode();
        isNightNoDisturbing = data.getIsNightNoDisturbing();
        filterWarning = data.getFilterWarning();
        lowBattery = data.getLowBattery();
        locale = data.getLocale();
        breakdownWarning = data.getBreakdownWarning();
        lackWarning = data.getLackWarning();
        filterPercent = data.getFilterPercent();
        waterPumpRunTime = data.getWaterPumpRunTime();
        filterUpdatedAt = CTW3Utils.getCurrentTime();
        todayPumpRunTime = data.getTodayPumpRunTime();
        recordAutomaticAddWater = data.getRecordAutomaticAddWater();
        moduleStatus = data.getModuleStatus();
        syncTime = data.getSyncTime();
        settings = data.getSettings();
        moduleStatus = data.getModuleStatus();
        typeCode = data.getTypeCode();
        // Must run before status is replaced, because it compares the old electric status with the
        // new one. It posts DCStatusChangeMsg on the EventBus only on a change from non-zero to 0:
        // 1 to 0 posts, while 0 to 0 or 0 to 1 does not.
        if (status.getElectricStatus() != 0 && data.getStatus().getElectricStatus() == 0) {
            EventBus.getDefault().post(new DCStatusChangeMsg(mode, deviceId));
        }
        this.status = data.getStatus();
        this.electricity = data.getElectricity();
    }

    
    /**
     * Copies identity and device state from another local record; name, schedule, relation, petId
     * and ownerId are not copied. Null settings, status or electricity and -1 hardware or firmware
     * keep the current values, unlike in setServerData2.
     */
    public void setCTW3Record(CTW3Record ctw3Record) {
        deviceId = ctw3Record.getDeviceId();
        mac = ctw3Record.getMac();
        timezone = ctw3Record.getTimezone();
        createdAt = ctw3Record.getCreatedAt();
        updatedAt = ctw3Record.getUpdatedAt();
        secret = ctw3Record.getSecret();
        batteryUpdatedAt = ctw3Record.getBatteryUpdatedAt();
        sn = ctw3Record.getSn();
        filterPercent = ctw3Record.getFilterPercent();
        todayPumpRunTime = ctw3Record.getTodayPumpRunTime();
        waterPumpRunTime = ctw3Record.getWaterPumpRunTime();
        filterWarning = ctw3Record.getFilterWarning();
        breakdownWarning = ctw3Record.getBreakdownWarning();
        mode = ctw3Record.getMode();
        lackWarning = ctw3Record.getLackWarning();
        moduleStatus = ctw3Record.getModuleStatus();
        this.locale = ctw3Record.getLocale();
        isNightNoDisturbing = ctw3Record.getIsNightNoDisturbing();
        typeCode = ctw3Record.getTypeCode();

        if (ctw3Record.getSettings() != null) {
            this.settings = ctw3Record.getSettings();
        }

        if (ctw3Record.getStatus()!=null){
            this.status = ctw3Record.getStatus();
        }
        if (ctw3Record.getElectricity()!=null){
            this.electricity = ctw3Record.getElectricity();
        }
        
        if (-1 != ctw3Record.getHardware()) {
            hardware = ctw3Record.getHardware();
        }
        if (-1 != ctw3Record.getFirmware()) {
            firmware = ctw3Record.getFirmware();
            
        }
       
    }

    /**
     * Returns null, not an empty list, when no relation is attached.
     */
    @Override
    public List<Pet> findRelatedPets() {
        return relation!=null?relation.getRelatedPets():null;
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
     * The network members of DeviceInfos carry no data on this record. Their getters return null
     * or 0, and their setters drop the argument, as do setFirmware(String) and setBtMac.
     */
    @Override
    public String getIp() {
        return null;
    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public int getRsq() {
        return 0;
    }

    @Override
    public void setRsq(int rsq) {

    }

    @Override
    public String getBssid() {
        return null;
    }

    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public void setFirmware(String fir) {

    }

    @Override
    public String getSsid() {
        return null;
    }

    @Override
    public void setSsid(String ssid) {

    }

    @Override
    public void setBtMac(String btMac) {

    }

    /**
     * When CommonUtils.isTimeZoneActual accepts locale and timezone, locale is used directly as a
     * zone ID. Otherwise a fixed-offset zone with no daylight rules is built under the default
     * zone's ID.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if(CommonUtils.isTimeZoneActual(locale,timezone)){
            return  TimeZone.getTimeZone(locale);
        }
        TimeZone timeZone= new SimpleTimeZone(0, TimeZone.getDefault().getID());
        // The float hours become milliseconds before the int cast: 8.0 gives 28,800,000 and 5.5
        // gives 19,800,000.
        timeZone.setRawOffset((int)(timezone*3600*1000));
        return timeZone;
    }

    @Override
    public DeviceShared getDeviceShared() {
        return null;
    }

    /**
     * Persists the linked rows before this one: first the relation, then status, settings and
     * electricity, each skipped when null. Finally SugarRecord.save writes this row and its result
     * is returned. Along the way petId and ownerId are derived from the relation, and the schedule
     * is turned into JSON because schedule itself is not a column.
     */
    @Override
    public long save() {
        if (relation != null) {
            // Only the first related pet id is kept; a null or empty id list stores an empty
            // petId.
            if (relation.getPetIds()!=null&& relation.getPetIds().size()>0) {
                petId = relation.getPetIds().get(0);
            } else {//没联系宠物id为空
                petId = "";
            }
            // A user id that fails to parse, including null, which Long.parseLong rejects, is
            // ignored, and ownerId keeps its old value.
            try{
                ownerId = Long.parseLong(relation.getUserId());
            }catch(Exception e){
            }
            relation.save();
        }

        // With no in-memory schedule this re-serialises what getSchedule parsed from the existing
        // JSON, so a stored schedule survives a save. Only when no schedule can be produced is the
        // JSON emptied.
        if (getSchedule()!=null){
            remindDetailJson = new Gson().toJson(getSchedule());
        }else{
            remindDetailJson = "";
        }
        if (status != null) {
            status.save();
        }

        if (settings != null) {
            settings.save();
        }
        if (electricity != null) {
            electricity.save();
        }
        return super.save();
    }

    @Override
    public String getFirmwareStr() {
        return null;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    public int getModuleStatus() {
        return moduleStatus;
    }

    public void setModuleStatus(int moduleStatus) {
        this.moduleStatus = moduleStatus;
    }
}
