package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import com.tordavia.android.model.DeviceRelation;

/**
 * Device description with identity, sound, battery, calorie, firmware and sync fields, plus a
 * DeviceRelation. It has no logic beyond getters and setters.
 */
public class P3Device {

    /**
     * Every field is public, so code can read or write it directly without going through the
     * accessors.
     */
    public int id;
    public String mac;
    public String name;
    public DeviceRelation relation;
    public String secret;
    /**
     * The timestamp fields are kept as strings and never parsed here, so their format is whatever
     * the code that fills them supplies.
     */
    public String updatedAt;
    public String sn;
    public String createdAt;
    public String batteryUpdatedAt;
    public String syncTime;
    public int firmware;
    public int hardware;
    public int soundId;
    public int soundFrequency;
    public int battery;
    public int basicCalorie;
    public int activityCalorie;
    public int lowBattery;
    public int typeCode;
    public int autoSync;
    /**
     * Stored as a float, unlike the other numeric fields, which are all int.
     */
    public float timezone;

    /**
     * None of the setters check their input; any value, including null for the string and relation
     * fields, is stored as given.
     */
    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public int getAutoSync() {
        return autoSync;
    }

    public void setAutoSync(int autoSync) {
        this.autoSync = autoSync;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public String getBatteryUpdatedAt() {
        return batteryUpdatedAt;
    }

    public void setBatteryUpdatedAt(String batteryUpdatedAt) {
        this.batteryUpdatedAt = batteryUpdatedAt;
    }

    public int getBasicCalorie() {
        return basicCalorie;
    }

    public void setBasicCalorie(int basicCalorie) {
        this.basicCalorie = basicCalorie;
    }

    public int getLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(int lowBattery) {
        this.lowBattery = lowBattery;
    }

    public int getActivityCalorie() {
        return activityCalorie;
    }

    public void setActivityCalorie(int activityCalorie) {
        this.activityCalorie = activityCalorie;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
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

    public int getSoundFrequency() {
        return soundFrequency;
    }

    public void setSoundFrequency(int soundFrequency) {
        this.soundFrequency = soundFrequency;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
