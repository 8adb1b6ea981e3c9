/*
 * Holds one device's settings and status as a Sugar ORM row and exposes them through DeviceInfos.
 * A record is filled from a P3Device by the constructor or from another record by setP3Record.
 * Both copy the same fields and keep the current syncTime, hardware, firmware and relation when
 * the source gives an empty string, -1 or null. save() derives petId and ownerId from relation,
 * saves the relation, turns the data list into dataJson, then writes the row; getData reads the
 * list back. getActualTimeZone combines the locale and timezone fields into a TimeZone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class P3Record extends SugarRecord implements Serializable,DeviceInfos {

    /**
     * Gson fills this from the JSON key "id". The column is declared not null and unique, so a
     * device id can appear in at most one row.
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @SerializedName("id")
    public long deviceId;

    public String mac;

    public String name;

    public float timezone;

    public String createdAt;

    public String updatedAt;

    public String secret;

    public int soundFrequency;

    public int battery;
    //卡路里
    public int activityCalorie;
    //基础代谢
    public int basicCalorie;

    public int lowBattery;

    public String batteryUpdatedAt;

    public int autoSync;
    public String syncTime;
    public int hardware;
    public int firmware;
    public String sn;
    /**
     * Declared not null, and only save() sets it, from relation's user id. A record saved without
     * a relation keeps whatever value it already had, 0 by default.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    public long userId;//当前用户id
    public int voltage;
    public int soundId;
    public String locale;
    public int errState;
    public int typeCode;

    /**
     * save() sets this to the first pet id in relation, or to "" when relation has no pet ids.
     */
    public String petId;
    public DeviceRelation relation;

    /**
     * Returns the list set by setData when there is one. A list parsed from dataJson is not stored
     * in data, so edits to it are lost unless they are passed to setData. A null dataJson gives
     * null, since Gson returns null for a null string.
     */
    public List<Integer> getData() {
        if (data != null) {

            return data;
        }
        // parsed from the stored JSON on every call, not cached
        return new Gson().fromJson(dataJson, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public String getBatteryUpdatedAt() {
        return batteryUpdatedAt;
    }

    public void setBatteryUpdatedAt(String batteryUpdatedAt) {
        this.batteryUpdatedAt = batteryUpdatedAt;
    }

    public int getActivityCalorie() {
        return activityCalorie;
    }

    public void setActivityCalorie(int activityCalorie) {
        this.activityCalorie = activityCalorie;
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

    public void setData(List<Integer> data) {
        this.data = data;
    }

    @Ignore
    public List<Integer> data;
    /**
     * JSON array of integers that save() writes from data; for example, a list of 1, 2, 3 is
     * stored as "[1,2,3]".
     */
    public String dataJson;

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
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

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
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

    public int getErrState() {
        return errState;
    }

    public void setErrState(int errState) {
        this.errState = errState;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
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
    public long getDeviceId() {
        return deviceId;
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

    public int getSoundFrequency() {
        return soundFrequency;
    }

    public void setSoundFrequency(int soundFrequency) {
        this.soundFrequency = soundFrequency;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * Null or empty input is ignored, so a blank value never clears an existing secret.
     */
    @Override
    public void setSecret(String secret) {
        if (secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    /**
     * Has no effect; mac changes only through setMac, the constructor or setP3Record.
     */
    @Override
    public void setBtMac(String mac) {

    }

    /**
     * As in setSecret, a null or empty serial number leaves the current one in place.
     */
    @Override
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
    }


    /**
     * The rsq, bssid, ip and ssid accessors keep no state: the getters return 0 or null and the
     * setters drop their argument.
     */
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
    public String getIp() {
        return null;
    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public String getSsid() {
        return null;
    }

    @Override
    public void setSsid(String ssid) {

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

    /**
     * No string form of the firmware is kept. This getter returns null, setFirmware(String)
     * ignores its input, and only the int field holds the number.
     */
    @Override
    public String getFirmwareStr() {
        return null;
    }

    @Override
    public void setFirmware(String firmware) {

    }

    /**
     * Leaves every field at its Java default; Sugar ORM needs a no-argument constructor to build
     * the records it reads.
     */
    public P3Record() {

    }
    /**
     * Copies the device's id into deviceId, not into Sugar's own row id. ownerId, userId, voltage,
     * locale, errState, typeCode, petId, data and dataJson are not taken from the device and stay
     * at their defaults.
     */
    public P3Record(P3Device p3Device){
        deviceId=p3Device.getId();
        mac=p3Device.getMac();
        name=p3Device.getName();
        timezone=p3Device.getTimezone();
        createdAt=p3Device.getCreatedAt();
        updatedAt=p3Device.getUpdatedAt();
        secret=p3Device.getSecret();
        soundFrequency=p3Device.getSoundFrequency();
        battery=p3Device.getBattery();
        activityCalorie=p3Device.getActivityCalorie();
        basicCalorie=p3Device.getBasicCalorie();
        lowBattery=p3Device.getLowBattery();
        batteryUpdatedAt=p3Device.getBatteryUpdatedAt();
        autoSync=p3Device.getAutoSync();
        soundId=p3Device.getSoundId();
        sn=p3Device.getSn();
        // These guards keep the defaults when the device reports nothing: an empty syncTime leaves
        // null, and a hardware or firmware value of -1 leaves 0.
        if (!TextUtils.isEmpty(p3Device.getSyncTime())) {
            syncTime=p3Device.getSyncTime();

        }
        if (-1 != p3Device.getHardware()) {
            hardware =p3Device.getHardware();

        }
        if (-1 !=p3Device.getFirmware()) {
            firmware=p3Device.getFirmware();
        }

        if (p3Device.getRelation() != null) {
            relation = p3Device.getRelation();

        }

    }

/**
 * Overwrites this record with another's values but keeps this record's own ownerId, userId,
 * voltage, locale, errState, typeCode, petId and data. secret and sn are assigned directly,
 * skipping the blank checks in setSecret and setSn, so a null source value replaces the current
 * one.
 */
public void setP3Record(P3Record p3Device){

        deviceId=p3Device.getDeviceId();
        mac=p3Device.getMac();
        name=p3Device.getName();
        timezone=p3Device.getTimezone();
        createdAt=p3Device.getCreatedAt();
        updatedAt=p3Device.getUpdatedAt();
        secret=p3Device.getSecret();
        soundFrequency=p3Device.getSoundFrequency();
        battery=p3Device.getBattery();
        activityCalorie=p3Device.getActivityCalorie();
        basicCalorie=p3Device.getBasicCalorie();
        lowBattery=p3Device.getLowBattery();
        batteryUpdatedAt=p3Device.getBatteryUpdatedAt();
        autoSync=p3Device.getAutoSync();
        soundId=p3Device.getSoundId();
        sn=p3Device.getSn();
        // As in the constructor, syncTime, hardware, firmware and relation change only when the
        // source has a value. For example, a source hardware of -1 leaves this record's hardware
        // as it was.
        if (!TextUtils.isEmpty(p3Device.getSyncTime())) {
            syncTime=p3Device.getSyncTime();

        }
        if (-1 != p3Device.getHardware()) {
            hardware =p3Device.getHardware();

        }
        if (-1 !=p3Device.getFirmware()) {
            firmware=p3Device.getFirmware();
        }

        if (p3Device.getRelation() != null) {
            relation = p3Device.getRelation();

        }

    }



    @Override
    public List<Pet> findRelatedPets() {
        if(relation != null){
            return relation.getRelatedPets();
        }
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DeviceShared getDeviceShared() {
        return null;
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
     * Uses the named zone from locale when CommonUtils accepts it with this offset. Otherwise it
     * builds a zone without daylight saving with its raw offset from timezone hours, e.g. 8.0 gives
     * 28,800,000 ms and 5.5 gives 19,800,000 ms.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        } else {
            // The default zone's ID serves only as the label; the next line sets the offset.
            TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            // The int cast drops any fraction of a millisecond. Negative hours work the same way:
            // -3.5 gives -12,600,000 ms.
            timeZone.setRawOffset((int) (timezone * 60 * 60 * 1000));
            return timeZone;
        }
    }

    /**
     * The relation steps run before super.save() so that petId and ownerId go into the same write.
     * Long.parseLong throws NumberFormatException on a null or non-numeric user id, and this
     * happens before relation.save(), so neither the relation nor the row is saved.
     */
    @Override
    public long save() {
        if(relation != null){
                // Only the first pet id is kept; ids "12" and "34" give petId "12".
                if (relation.getPetIds() != null && relation.getPetIds().size() > 0) {
                    this.petId = relation.getPetIds().get(0);
                } else {
                    this.petId = "";
                }

                this.ownerId = Long.parseLong(relation.getUserId());
                relation.save();
        }
        // A null or empty list leaves dataJson unchanged, so clearing data does not remove JSON
        // stored earlier.
        if(data!=null&&!data.isEmpty()){
            dataJson=new Gson().toJson(data);
        }


        return super.save();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

}
