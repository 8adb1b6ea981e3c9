/*
 * Caches one aquarium device's state as a Sugar ORM record, one row per deviceId. It is built from
 * an AqrDevice or loaded, then mutated and saved. It also serves as a DeviceInfos, giving fixed
 * empty or zero answers for network fields it does not track. Rise times and the skin list live in
 * @Ignore fields and are written as JSON by save(). save() also saves config, settings and
 * relation before the record itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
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
import java.util.Objects;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class AqrRecord extends SugarRecord implements Serializable, DeviceInfos {


    /**
     * Gson maps the JSON key "id" to this field, and the unique non-null column allows only one
     * row per device.
     */
    @SerializedName("id")
    @Column(name = "deviceId", notNull = true, unique = true)
    public long deviceId;

    public String mac;
    public String sn;
    public String name;
    public int hardware;
    public int firmware;
    public String locale;
    public float timezone;
    @Ignore
    public List<List<Integer>> riseTime;
    public String riseTimeJson;
    public String createdAt;
    public String secret;
    public int errState;
    public double latitude;
    public double longitude;
    public int mode;
    public int pumpState;
    public int power;
    public String location;
    /**
     * config and settings start non-null, so save() cascades to them unless they are set to null.
     */
    public AqrConfig config = new AqrConfig();
    public AqrSettings settings = new AqrSettings();
    public DeviceRelation relation;
    public String userId;
    @Ignore
    public List<AqrSkin> aqrSkinList;
    public String aqrSkinListJson;

    public AqrRecord() {
    }

    /**
     * Identity fields are copied as given, even when null. Integer state fields are copied only
     * when not -1, so unreported ones stay at 0. settings keeps its default when the device has
     * none. config, riseTime, skins and location are not taken from the device.
     */
    public AqrRecord(AqrDevice device) {
        this.deviceId = device.getId();
        this.mac = device.getMac();
        this.name = device.getName();
        this.timezone = device.getTimezone();
        this.createdAt = device.getCreatedAt();
        this.secret = device.getSecret();
        this.userId = device.getUserId();
        this.sn = device.getSn();
        // -1 marks a value the device did not report
        if (-1 != device.getPumpState()) {
            this.pumpState = device.getPumpState();
        }
        if (-1 != device.getHardware()) {
            this.hardware = device.getHardware();
        }
        if (-1 != device.getFirmware()) {
            this.firmware = device.getFirmware();
        }
        if (-1 != device.getMode()) {
            this.mode = device.getMode();
        }
        if (-1 != device.getErrState()) {
            this.errState = device.getErrState();
        }
        if (-1 != device.getPower()) {
            this.power = device.getPower();
        }
        if (device.getSettings() != null) {
            this.settings = device.getSettings();
        }
    }

    /**
     * Unlike getRiseTime, the decoded list is stored in aqrSkinList. Later edits to the returned
     * list are therefore written back as JSON on save. Null JSON with no list gives null.
     */
    public List<AqrSkin> getAqrSkinList() {
        if (aqrSkinList == null && aqrSkinListJson != null) {
            aqrSkinList = new Gson().fromJson(aqrSkinListJson, new TypeToken<List<AqrSkin>>() {
            }.getType());
        }
        return aqrSkinList;
    }

    public void setAqrSkinList(List<AqrSkin> aqrSkinList) {
        this.aqrSkinList = aqrSkinList;
    }

    public String getAqrSkinListJson() {
        return aqrSkinListJson;
    }

    public void setAqrSkinListJson(String aqrSkinListJson) {
        this.aqrSkinListJson = aqrSkinListJson;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public AqrConfig getConfig() {
        return config;
    }

    public void setConfig(AqrConfig config) {
        this.config = config;
    }

    public int getPumpState() {
        return pumpState;
    }

    public void setPumpState(int pumpState) {
        this.pumpState = pumpState;
    }

    public String getRiseTimeJson() {
        return riseTimeJson;
    }

    public void setRiseTimeJson(String riseTimeJson) {
        this.riseTimeJson = riseTimeJson;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getErrState() {
        return errState;
    }

    public void setErrState(int errState) {
        this.errState = errState;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    /**
     * Decodes on every call without storing into riseTime. checkRiseTimeIsEmpty and
     * isTheSameRiseTime call it, so they also see rise times stored only in riseTimeJson.
     */
    public List<List<Integer>> getRiseTime() {
        if (riseTime != null) {
            return riseTime;
        }
        return new Gson().fromJson(riseTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setRiseTime(List<List<Integer>> riseTime) {
        this.riseTime = riseTime;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    /**
     * Network fields are not tracked: the getters return empty strings and the matching setters,
     * along with setBtMac, drop their argument.
     */
    @Override
    public String getIp() {
        return "";
    }

    @Override
    public String getSsid() {
        return "";
    }

    @Override
    public String getBssid() {
        return "";
    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public void setSsid(String ssid) {

    }

    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public void setBtMac(String btMac) {

    }

    /**
     * Returns the raw firmware number, the same value as getFirmware.
     */
    @Override
    public int getFirmwareResult() {
        return firmware;
    }

    @Override
    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public int getFirmware() {
        return firmware;
    }

    @Override
    public String getFirmwareStr() {
        return String.valueOf(firmware);
    }

    @Override
    public String getSn() {
        return sn;
    }

    /**
     * The string overload discards its argument; only setFirmware(int) changes firmware.
     */
    @Override
    public void setFirmware(String firmware) {

    }

    @Override
    public int getRsq() {
        // Signal quality is not tracked and is always reported as 0.
        return 0;
    }

    @Override
    public void setRsq(int rsq) {

    }

    @Override
    public void setFirmware(int firmware) {
        this.firmware = firmware;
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

    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        // A null or empty secret is ignored, so the stored one survives a device payload that
        // omits it.
        if (secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    @Override
    public void setSn(String sn) {
        // Same rule as setSecret: an empty or null serial number keeps the current one.
        if(!TextUtils.isEmpty(sn)){
            this.sn = sn;
        }
    }


    public AqrSettings getSettings() {
        return settings;
    }

    public void setSettings(AqrSettings settings) {
        this.settings = settings;
    }

    @Override
    public List<Pet> findRelatedPets() {
        // Returns null when no relation has been set.
        return this.relation == null ? null : this.relation.getRelatedPets();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setRelation(DeviceRelation relation){
        this.relation = relation;
    }

    @Override
    public DeviceRelation getRelation(){
        return this.relation;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public TimeZone getActualTimeZone() {
        // When CommonUtils accepts locale together with the offset as a real zone, the named zone
        // is returned, with its daylight rules.
        if (CommonUtils.isTimeZoneActual(this.locale, this.timezone)) {
            return TimeZone.getTimeZone(this.locale);
        } else {
            // timezone is an offset in hours
            TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            // The fixed zone has no daylight saving and reuses the default zone's ID with only the
            // offset replaced. For example, 5.5 hours gives 5.5 × 3600 × 1000 = 19,800,000 ms, and
            // -8 gives -28,800,000 ms.
            timeZone.setRawOffset((int) (this.timezone * 3600.0F * 1000.0F));
            return timeZone;
        }
    }

    /**
     * Treats rise times as empty unless there are exactly 12 entries of exactly two values each.
     * Scanning stops at the first non-zero value, returning false, so entries after it are not
     * checked. Twelve [0,0] pairs return true; a first entry of [6,30] returns false.
     */
    public boolean checkRiseTimeIsEmpty() {
        List<List<Integer>> riseTime = getRiseTime();
        if (riseTime == null || riseTime.size() == 0 || riseTime.size() != 12) {
            return true;
        }
        for (List<Integer> timeList : riseTime) {
            if (timeList == null || timeList.size() == 0 || timeList.size() != 2) {
                return true;
            }
            for (Integer time : timeList) {
                if (time != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isTheSameRiseTime(List<List<Integer>> riseTime2) {
        List<List<Integer>> riseTime = getRiseTime();
        if (riseTime == null || riseTime2 == null) {
            return false;
        }
        // Indexes follow riseTime2's shape, so the stored list needs at least as many rows and
        // values or get() throws, and its extra rows are ignored. Objects.equals lets matching
        // nulls pass.
        for (int i = 0; i < riseTime2.size(); i++) {
            for (int j = 0; j < riseTime2.get(i).size(); j++) {
                if (!Objects.equals(riseTime2.get(i).get(j), riseTime.get(i).get(j))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public long save() {
        // JSON is refreshed only from non-empty lists, so clearing a list in memory leaves the old
        // JSON in the row.
        if (!CollectionUtil.isEmpty(riseTime)) {
            riseTimeJson = new Gson().toJson(this.riseTime);
        }
        if (!CollectionUtil.isEmpty(aqrSkinList)) {
            aqrSkinListJson = new Gson().toJson(this.aqrSkinList);
        }
        // Child records are saved before this record's own row is written.
        if (this.config != null) {
            this.config.save();
        }
        if (this.settings != null) {
            this.settings.save();
        }
        if (this.relation != null) {
            this.relation.save();
        }
        return super.save();
    }

    @Override
    public DeviceShared getDeviceShared() {
        // Sharing information is not kept on this record, so callers always get null.
        return null;
    }

    @Override
    public String toString() {
        return "AqRecord{" +
                "deviceId=" + deviceId +
                ", mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", name='" + name + '\'' +
                ", hardware=" + hardware +
                ", firmware=" + firmware +
                ", locale='" + locale + '\'' +
                ", timezone=" + timezone +
                ", riseTime=" + riseTime +
                ", riseTimeJson='" + riseTimeJson + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", secret='" + secret + '\'' +
                ", errState=" + errState +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", mode=" + mode +
                ", pumpState=" + pumpState +
                ", power=" + power +
                ", location='" + location + '\'' +
                ", config=" + config +
                ", settings=" + settings +
                ", relation=" + relation +
                ", userId='" + userId + '\'' +
                '}';
    }
}
