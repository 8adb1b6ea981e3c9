/*
 * Holds one device's state as plain public fields: identity, warning flags, filter, pump, water
 * and electricity counters, timestamps kept as strings, and nested settings, status, electricity
 * and relation objects. Each accessor only reads or writes its field, except getSchedules, which
 * returns an empty list in place of null. Number fields that were never set stay 0 and object
 * fields stay null, so an unset value cannot be told apart from a real 0 here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.RemindDetail;

import java.util.ArrayList;
import java.util.List;

public class CTW3Device {

	/**
	 * A single schedule kept apart from the schedules list; nothing in this class keeps the two in
	 * step.
	 */
	public RemindDetail schedule;
	/**
	 * An int rather than a boolean, and the accessors pass any value through unchanged.
	 */
	public int isNightNoDisturbing;
	public int mode;
	public CTW3Settings settings;
	public String sn;
	/**
	 * This and the other *At fields and syncTime are raw strings, with no parsing or format check
	 * in this class.
	 */
	public String batteryUpdatedAt;
	public int filterWarning;
	public int breakdownWarning;
	public int id;
	public String mac;
	public String name;
	public DeviceRelation relation;
	public String secret;
	/**
	 * A float, so it can hold non-whole values; no range check is applied.
	 */
	public float timezone;
	public String updatedAt;
	public int filterPercent;
	public String filterUpdatedAt;
	public int typeCode;
	public int lackWarning;
	public String createdAt;
	public int firmware;
	public int hardware;
	public int filterExpectedDays;//滤网预计使用天数

	public int waterPumpRunTime;//水泵运行时间
	public int todayPumpRunTime;//今日水泵运行时间

	public int expectedCleanWater;
	public float expectedUseElectricity;
	public int todayCleanWater;
	public float todayUseElectricity;
	public int recordAutomaticAddWater;
	public String syncTime;
	public CTW3Electricity electricity;
	public CTW3Status status;

	public List<RemindDetail> schedules;

	/**
	 * When schedules is null, a new empty ArrayList is returned without being stored, so items
	 * added to it are lost and each call gets a different list; attach a list with setSchedules. A
	 * non-null list is returned as is, so changes made to it are seen by later calls.
	 */
	public List<RemindDetail> getSchedules() {
		if (schedules == null) {
			return new ArrayList<>();
		}
		return schedules;
	}

	/**
	 * Accepts null, after which getSchedules goes back to handing out a new empty list on each
	 * call.
	 */
	public void setSchedules(List<RemindDetail> schedules) {
		this.schedules = schedules;
	}

	/**
	 * Returns null when never set, unlike getSchedules, which never returns null.
	 */
	public CTW3Status getStatus() {
		return status;
	}

	public void setStatus(CTW3Status status) {
		this.status = status;
	}

	public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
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
	 * May return null; no default is substituted here as it is for the schedules list.
	 */
	public RemindDetail getSchedule() {
		return schedule;
	}

	public void setSchedule(RemindDetail schedule) {
		this.schedule = schedule;
	}

	/**
	 * Returns null when no settings object was set; callers must check before reading from it.
	 */
	public CTW3Settings getSettings() {
		return settings;
	}

	public void setSettings(CTW3Settings settings) {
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
