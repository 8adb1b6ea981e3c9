/*
 * Update payload for an R2 device's status and settings. Boxed types let each field stay null when
 * it is not given. The no-arg constructor leaves every field null. The R2Record constructor fills
 * the status fields from the record and fills the three light and target fields only when the
 * record has settings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

import java.util.List;

public class R2UpdateParam {
    /**
     * Boxed, unlike the int in R2Record, so null can mean "no value".
     */
    public Integer power;                //	电源状态
    public Integer heatStatus;           //	加热状态
    public Float temp;
    public Integer lackWarning;          //	缺水告警
    public Integer current;              //	电流
    public Integer currentWarning;       //	电流告警
    public Integer voltage;              //	电压
    public Integer voltageWarning;       //	电压告警
    public Integer firmware;
    public Integer hardware;

    /**
     * Long here, matching the record's long field once boxed.
     */
    public Long heatStatusTime;
    /**
     * Integer here, filled by autoboxing from the record's int.
     */
    public Integer leftTime;

    public Integer noUpWarning;

    public Integer lightMode;
    /**
     * Comes from the settings and may be null when neither a list nor stored JSON exists.
     */
    public List<Integer> lightRange;
    public Float targetTemp;

    public R2UpdateParam() {

    }

    /**
     * Every status field is autoboxed from a primitive, so after this constructor they are all
     * non-null, even when the record holds 0.
     */
    public R2UpdateParam(R2Record r2Record) {
        this.power = r2Record.getPower();
        this.heatStatus = r2Record.getHeatStatus();
        this.temp = r2Record.getTemp();
        this.lackWarning = r2Record.getLackWarning();
        this.current = r2Record.getCurrent();
        this.voltage = r2Record.getVoltage();
        this.currentWarning = r2Record.getCurrentWarning();
        this.voltageWarning = r2Record.getVoltageWarning();
        this.firmware = r2Record.getFirmware();
        this.hardware = r2Record.getHardware();

        this.leftTime = r2Record.getLeftTime();
        this.heatStatusTime = r2Record.getHeatStatusTime();
        this.heatStatusTime = r2Record.getHeatStatusTime();

        this.noUpWarning = r2Record.getNoUpWarning();
        // Without settings, lightMode, lightRange and targetTemp stay null, while every other
        // field is set.
        if (r2Record.getSettings() != null) {
            this.lightMode = r2Record.getSettings().getLightMode();
            // getLightRange either returns the in-memory list or parses the stored JSON, and it
            // can yield null.
            this.lightRange = r2Record.getSettings().getLightRange();
            this.targetTemp = r2Record.getSettings().getTargetTemp();
        }
    }

    public Integer getNoUpWarning() {
        return noUpWarning;
    }

    public void setNoUpWarning(Integer noUpWarning) {
        this.noUpWarning = noUpWarning;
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

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getHeatStatus() {
        return heatStatus;
    }

    public void setHeatStatus(Integer heatStatus) {
        this.heatStatus = heatStatus;
    }

    public Float getTemp() {
        return temp;
    }

    public void setTemp(Float temp) {
        this.temp = temp;
    }

    public Integer getLackWarning() {
        return lackWarning;
    }

    public void setLackWarning(Integer lackWarning) {
        this.lackWarning = lackWarning;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Integer getCurrentWarning() {
        return currentWarning;
    }

    public void setCurrentWarning(Integer currentWarning) {
        this.currentWarning = currentWarning;
    }

    public Integer getVoltageWarning() {
        return voltageWarning;
    }

    public void setVoltageWarning(Integer voltageWarning) {
        this.voltageWarning = voltageWarning;
    }

    public Integer getLightMode() {
        return lightMode;
    }

    public void setLightMode(Integer lightMode) {
        this.lightMode = lightMode;
    }

    public List<Integer> getLightRange() {
        return lightRange;
    }

    public void setLightRange(List<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    public Integer getVoltage() {
        return voltage;
    }

    public void setVoltage(Integer voltage) {
        this.voltage = voltage;
    }

    public Float getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(Float targetTemp) {
        this.targetTemp = targetTemp;
    }

    public Integer getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(Integer leftTime) {
        this.leftTime = leftTime;
    }

    public Long getHeatStatusTime() {
        return heatStatusTime;
    }

    public void setHeatStatusTime(Long heatStatusTime) {
        this.heatStatusTime = heatStatusTime;
    }
}
