/*
 * Gathers device values to send as one update. The fields are Integer, so any value that is not
 * given stays null. An instance can be filled from a P3Record, from autoSync alone, or from five
 * values that leave autoSync null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

public class P3UpdateParam {
    public Integer voltage;
    public Integer battery;

    public Integer firmware;
    public Integer hardware;
    public Integer soundId;
    public Integer autoSync;

    public P3UpdateParam() {
    }

    /**
     * Copies six fields from the record; the ints are autoboxed, so none of them is null here.
     */
    public P3UpdateParam(P3Record p3Record) {
        this.soundId = p3Record.getSoundId();
        this.firmware = p3Record.getFirmware();
        this.hardware = p3Record.getHardware();
        this.autoSync = p3Record.getAutoSync();
        this.battery = p3Record.getBattery();
        this.voltage = p3Record.getVoltage();
    }

    /**
     * Sets only autoSync; the other five fields stay null.
     */
    public P3UpdateParam(Integer autoSync) {
        this.autoSync = autoSync;
    }

    /**
     * Sets everything except autoSync, which stays null.
     */
    public P3UpdateParam(Integer voltage, Integer battery, Integer firmware, Integer hardware, Integer soundId) {
        this.voltage = voltage;
        this.battery = battery;
        this.firmware = firmware;
        this.hardware = hardware;
        this.soundId = soundId;

    }

    public Integer getSoundId() {
        return soundId;
    }

    public void setSoundId(Integer soundId) {
        this.soundId = soundId;
    }

    public Integer getAutoSync() {
        return autoSync;
    }

    public void setAutoSync(Integer autoSync) {
        this.autoSync = autoSync;
    }

    public Integer getVoltage() {
        return voltage;
    }

    public void setVoltage(Integer voltage) {
        this.voltage = voltage;
    }

    public Integer getBattery() {
        return battery;
    }

    public void setBattery(Integer battery) {
        this.battery = battery;
    }
}
