/*
 * Carries one water-pump device's state as a plain data holder. It covers identity (id, mac, sn,
 * secret), versions, timezone offset, warning and mode flags, filter and daily usage figures, one
 * schedule plus a schedule list, settings and relation. Every field is public and paired with a
 * getter and setter that only read or write it, except getSchedules, which hides a null list.
 * W5Record's constructor copies most of these fields into a stored record and treats -1 in
 * hardware and firmware as absent. It does not copy the daily usage, expectation, schedule-list or
 * automatic-add-water fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.RemindDetail;

import java.util.ArrayList;
import java.util.List;

public class W5Device {

    public int waterPumpRunTime;
    public String mac;
    public String name;
    public int typeCode;
    /**
     * Offset from Greenwich in hours, possibly fractional. W5Record turns it into milliseconds as
     * timezone * 3600 * 1000, so 8.0 gives 28,800,000.
     */
    public float timezone;
    public String createdAt;
    /**
     * W5Record(W5Device) treats -1 here and in firmware as not provided, and in that case keeps
     * its own default of 0.
     */
    public int hardware;
    public int firmware;
    /**
     * W5Record's constructor copies this as it is, without the non-empty check that
     * W5Record.setSecret applies.
     */
    public String secret;
    public String updatedAt;
    /**
     * Becomes W5Record.deviceId, widened from int to long by the constructor.
     */
    public int id;
    public String sn;
    /**
     * The single schedule that W5Record carries over; the schedules list below is separate and is
     * never merged with it.
     */
    public RemindDetail schedule;
    public W5Settings settings;
    public DeviceRelation relation;

    public int filterPercent;
    public String filterUpdatedAt;

    public int breakdownWarning;       //故障报警
    public int filterWarning;          //提醒报警
    public int isNightNoDisturbing;    //夜间免打扰
    public int lackWarning;            //缺水报警
    public int powerStatus;            //电源状态
    public int mode;            //工作模式
    public String batteryUpdatedAt;

    public int filterExpectedDays; //预计可用天数
    public int todayPumpRunTime; //今天水泵运行时长
    public int todayCleanWater    ;//今天饮水量
    public float todayUseElectricity;//今天能耗
    public int expectedCleanWater    ;//预计可饮水量
    public float expectedUseElectricity;//预计能耗

    /**
     * May be null after deserialization or after setSchedules(null); read it through getSchedules
     * to avoid handling null.
     */
    public List<RemindDetail> schedules;

    public int recordAutomaticAddWater;

    public int getRecordAutomaticAddWater() {
        return recordAutomaticAddWater;
    }

    public void setRecordAutomaticAddWater(int recordAutomaticAddWater) {
        this.recordAutomaticAddWater = recordAutomaticAddWater;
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

    public int getTodayPumpRunTime() {
        return todayPumpRunTime;
    }

    public void setTodayPumpRunTime(int todayPumpRunTime) {
        this.todayPumpRunTime = todayPumpRunTime;
    }

    /**
     * Returns a fresh empty ArrayList when the field is null but does not store it, so items added
     * to that list are lost. A non-null field is returned itself, so changes to it change this
     * device.
     */
    public List<RemindDetail> getSchedules() {
        if(schedules == null){
            return new ArrayList<>();
        }
        return schedules;
    }

    /**
     * Accepts null; getSchedules then hands out a new empty list on every call.
     */
    public void setSchedules(List<RemindDetail> schedules) {
        this.schedules = schedules;
    }

    public RemindDetail getSchedule() {
        return schedule;
    }

    public void setSchedule(RemindDetail schedule) {
        this.schedule = schedule;
    }

    /**
     * Can return null. W5Record(W5Device) takes settings only when this is non-null and otherwise
     * keeps its own new W5Settings.
     */
    public W5Settings getSettings() {
        return settings;
    }

    public void setSettings(W5Settings settings) {
        this.settings = settings;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getBatteryUpdatedAt() {
        return batteryUpdatedAt;
    }

    public void setBatteryUpdatedAt(String batteryUpdatedAt) {
        this.batteryUpdatedAt = batteryUpdatedAt;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getFirmware() {
        return firmware;
    }

    public void setFirmware(int firmware) {
        this.firmware = firmware;
    }

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null is allowed; W5Record's constructor then leaves its relation unset.
     */
    public DeviceRelation getRelation() {
        return relation;
    }

    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getFilterPercent() {
        return filterPercent;
    }

    public void setFilterPercent(int filterPercent) {
        this.filterPercent = filterPercent;
    }

    public String getFilterUpdatedAt() {
        return filterUpdatedAt;
    }

    public void setFilterUpdatedAt(String filterUpdatedAt) {
        this.filterUpdatedAt = filterUpdatedAt;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
