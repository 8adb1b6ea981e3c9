/*
 * Holds a flat snapshot of device status and settings values taken from a W5Record, with the
 * record's settings merged in when present. Most fields are boxed Integer or Float, so a value
 * never copied stays null instead of reading as zero; todayPumpRunTime, recordAutomaticAddWater
 * and lightConfig are primitives and default to 0. The copying constructor fills the status
 * fields, and it fills the lamp-ring, smart-time and no-disturbing fields only when the record has
 * settings. The two multi-time lists and lightConfig are left for callers to set through their
 * setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;

import java.util.List;

public class W5UpdateParam {
    public Integer voltage;
    public Integer firmware;
    public Integer hardware;
    public Integer mode;
    public Integer powerStatus;
    public Integer isNightNoDisturbing;
    public Integer breakdownWarning;
    public Integer lackWarning;
    public Integer filterWarning;
    public Integer waterPumpRunTime;

    public Integer filterPercent;
    public Integer runStatus;
    public Integer todayCleanWater;
    /**
     * todayUseElectricity and expectedUseElectricity are the only Float fields; every other
     * reading here is a whole number.
     */
    public Float todayUseElectricity;
    public Integer expectedCleanWater;
    public Float expectedUseElectricity;
    public Integer filterExpectedDays;
    /**
     * Primitive int, so an instance built with the no-argument constructor reports 0 here, not
     * null as the boxed readings do.
     */
    public int todayPumpRunTime;
    public int recordAutomaticAddWater;

    /**
     * Returns the held reference as it is, without copying or parsing. Unlike W5Settings there is
     * no JSON form behind it, so null means no list was set.
     */
    public List<DeviceMultiTime> getDisturbMultiTime() {
        return disturbMultiTime;
    }

    public void setDisturbMultiTime(List<DeviceMultiTime> disturbMultiTime) {
        this.disturbMultiTime = disturbMultiTime;
    }

    public List<DeviceMultiTime> getLightMultiTime() {
        return lightMultiTime;
    }

    public void setLightMultiTime(List<DeviceMultiTime> lightMultiTime) {
        this.lightMultiTime = lightMultiTime;
    }

    public List<DeviceMultiTime> disturbMultiTime;
    public List<DeviceMultiTime> lightMultiTime;
    /**
     * As a primitive, lightConfig reads 0 both when unset and when set to 0. W5Settings has a
     * matching lightConfig that the copying constructor does not read.
     */
    public int lightConfig;

    public int getLightConfig() {
        return lightConfig;
    }

    public void setLightConfig(int lightConfig) {
        this.lightConfig = lightConfig;
    }

    public int getRecordAutomaticAddWater() {
        return recordAutomaticAddWater;
    }

    public void setRecordAutomaticAddWater(int recordAutomaticAddWater) {
        this.recordAutomaticAddWater = recordAutomaticAddWater;
    }

    /**
     * Settings-derived fields: filled from the record's settings in the copying constructor, and
     * null whenever that record had no settings.
     */
    public Integer lampRingBrightness;
    public Integer smartWorkingTime;
    public Integer smartSleepTime;
    public Integer lampRingSwitch;
    public Integer lampRingLightUpTime;
    public Integer lampRingGoOutTime;
    public Integer noDisturbingSwitch;
    public Integer noDisturbingStartTime;
    public Integer noDisturbingEndTime;

    /**
     * Leaves every boxed field null and every int field 0, for callers that set values one at a
     * time.
     */
    public W5UpdateParam(){

    }

    /**
     * Copies values field by field at construction time, so a later change to a scalar value on
     * w5Record does not show up in this object.
     */
    public W5UpdateParam(W5Record w5Record) {
        voltage = w5Record.getVoltage();
        firmware = w5Record.getFirmware();
        hardware = w5Record.getHardware();
        mode = w5Record.getMode();
        powerStatus = w5Record.getPowerStatus();
        isNightNoDisturbing = w5Record.getIsNightNoDisturbing();
        breakdownWarning = w5Record.getBreakdownWarning();
        lackWarning = w5Record.getLackWarning();
        filterWarning = w5Record.getFilterWarning();
        waterPumpRunTime = w5Record.getWaterPumpRunTime();
        filterPercent = w5Record.getFilterPercent();
        runStatus = w5Record.getRunStatus();
        todayCleanWater = w5Record.getTodayCleanWater();
        todayUseElectricity = w5Record.getTodayUseElectricity();
        expectedCleanWater = w5Record.getExpectedCleanWater();
        expectedUseElectricity = w5Record.getExpectedUseElectricity();
        filterExpectedDays = w5Record.getFilterExpectedDays();
        todayPumpRunTime = w5Record.getTodayPumpRunTime();
        recordAutomaticAddWater = w5Record.getRecordAutomaticAddWater();
        // Without this guard, a record with no settings would throw a NullPointerException on the
        // first chained getter. Each field below reads through its own getSettings() call rather
        // than a local copy.
        if (w5Record.getSettings() != null) {
            lampRingBrightness = w5Record.getSettings().getLampRingBrightness();
            smartWorkingTime = w5Record.getSettings().getSmartWorkingTime();
            smartSleepTime = w5Record.getSettings().getSmartSleepTime();
            lampRingSwitch = w5Record.getSettings().getLampRingSwitch();
            lampRingLightUpTime = w5Record.getSettings().getLampRingLightUpTime();
            lampRingGoOutTime = w5Record.getSettings().getLampRingGoOutTime();
            noDisturbingSwitch = w5Record.getSettings().getNoDisturbingSwitch();
            noDisturbingStartTime = w5Record.getSettings().getNoDisturbingStartTime();
            noDisturbingEndTime = w5Record.getSettings().getNoDisturbingEndTime();
        }
    }

    public int getTodayPumpRunTime() {
        return todayPumpRunTime;
    }

    public void setTodayPumpRunTime(int todayPumpRunTime) {
        this.todayPumpRunTime = todayPumpRunTime;
    }

    public Integer getTodayCleanWater() {
        return todayCleanWater;
    }

    public void setTodayCleanWater(Integer todayCleanWater) {
        this.todayCleanWater = todayCleanWater;
    }

    public Float getTodayUseElectricity() {
        return todayUseElectricity;
    }

    public void setTodayUseElectricity(Float todayUseElectricity) {
        this.todayUseElectricity = todayUseElectricity;
    }

    public Integer getExpectedCleanWater() {
        return expectedCleanWater;
    }

    public void setExpectedCleanWater(Integer expectedCleanWater) {
        this.expectedCleanWater = expectedCleanWater;
    }

    public Float getExpectedUseElectricity() {
        return expectedUseElectricity;
    }

    public void setExpectedUseElectricity(Float expectedUseElectricity) {
        this.expectedUseElectricity = expectedUseElectricity;
    }

    public Integer getFilterExpectedDays() {
        return filterExpectedDays;
    }

    public void setFilterExpectedDays(Integer filterExpectedDays) {
        this.filterExpectedDays = filterExpectedDays;
    }

    /**
     * Plain accessors for the status readings; each setter accepts null, which the boxed fields
     * can hold.
     */
    public Integer getVoltage() {
        return voltage;
    }

    public void setVoltage(Integer voltage) {
        this.voltage = voltage;
    }

    public Integer getFirmware() {
        return firmware;
    }

    public void setFirmware(Integer firmware) {
        this.firmware = firmware;
    }

    public Integer getHardware() {
        return hardware;
    }

    public void setHardware(Integer hardware) {
        this.hardware = hardware;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(Integer powerStatus) {
        this.powerStatus = powerStatus;
    }

    /**
     * Held as an Integer flag rather than a Boolean; the constructor copies whatever number the
     * record holds.
     */
    public Integer getIsNightNoDisturbing() {
        return isNightNoDisturbing;
    }

    public void setIsNightNoDisturbing(Integer isNightNoDisturbing) {
        this.isNightNoDisturbing = isNightNoDisturbing;
    }

    public Integer getBreakdownWarning() {
        return breakdownWarning;
    }

    public void setBreakdownWarning(Integer breakdownWarning) {
        this.breakdownWarning = breakdownWarning;
    }

    public Integer getLackWarning() {
        return lackWarning;
    }

    public void setLackWarning(Integer lackWarning) {
        this.lackWarning = lackWarning;
    }

    public Integer getFilterWarning() {
        return filterWarning;
    }

    public void setFilterWarning(Integer filterWarning) {
        this.filterWarning = filterWarning;
    }

    public Integer getWaterPumpRunTime() {
        return waterPumpRunTime;
    }

    public void setWaterPumpRunTime(Integer waterPumpRunTime) {
        this.waterPumpRunTime = waterPumpRunTime;
    }

    /**
     * These settings accessors take and return Integer, while W5Settings uses int. A null value
     * read here and passed to a W5Settings setter throws a NullPointerException when it is
     * unboxed.
     */
    public Integer getLampRingBrightness() {
        return lampRingBrightness;
    }

    public void setLampRingBrightness(Integer lampRingBrightness) {
        this.lampRingBrightness = lampRingBrightness;
    }

    public Integer getSmartWorkingTime() {
        return smartWorkingTime;
    }

    public void setSmartWorkingTime(Integer smartWorkingTime) {
        this.smartWorkingTime = smartWorkingTime;
    }

    public Integer getSmartSleepTime() {
        return smartSleepTime;
    }

    public void setSmartSleepTime(Integer smartSleepTime) {
        this.smartSleepTime = smartSleepTime;
    }

    public Integer getLampRingSwitch() {
        return lampRingSwitch;
    }

    public void setLampRingSwitch(Integer lampRingSwitch) {
        this.lampRingSwitch = lampRingSwitch;
    }

    public Integer getLampRingLightUpTime() {
        return lampRingLightUpTime;
    }

    public void setLampRingLightUpTime(Integer lampRingLightUpTime) {
        this.lampRingLightUpTime = lampRingLightUpTime;
    }

    public Integer getLampRingGoOutTime() {
        return lampRingGoOutTime;
    }

    public void setLampRingGoOutTime(Integer lampRingGoOutTime) {
        this.lampRingGoOutTime = lampRingGoOutTime;
    }

    public Integer getNoDisturbingSwitch() {
        return noDisturbingSwitch;
    }

    public void setNoDisturbingSwitch(Integer noDisturbingSwitch) {
        this.noDisturbingSwitch = noDisturbingSwitch;
    }

    public Integer getNoDisturbingStartTime() {
        return noDisturbingStartTime;
    }

    public void setNoDisturbingStartTime(Integer noDisturbingStartTime) {
        this.noDisturbingStartTime = noDisturbingStartTime;
    }

    public Integer getNoDisturbingEndTime() {
        return noDisturbingEndTime;
    }

    public void setNoDisturbingEndTime(Integer noDisturbingEndTime) {
        this.noDisturbingEndTime = noDisturbingEndTime;
    }

    /**
     * filterPercent and runStatus are declared among the status fields and are copied by the
     * constructor whether or not the record has settings.
     */
    public Integer getFilterPercent() {
        return filterPercent;
    }

    public void setFilterPercent(Integer filterPercent) {
        this.filterPercent = filterPercent;
    }

    public Integer getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(Integer runStatus) {
        this.runStatus = runStatus;
    }
}
