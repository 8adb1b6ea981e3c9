/*
 * Holds one device's state as a Sugar ORM row that also serves as the app's DeviceInfos. It covers
 * identity, firmware and hardware numbers, location, mode, pump, power and sterilization state,
 * plus nested config, settings and relation records. A record is either built empty for ORM and
 * JSON loading or copied from an AqDevice. The rise-time schedule is kept as an ignored list of
 * integer lists, which save() mirrors into a JSON column after saving each nested record and
 * before writing this row. Helpers derive a TimeZone from the stored locale or hour offset and
 * check the schedule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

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

public class AqRecord extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * This is the unique, non-null key column for the device; the JSON key id maps here, apart
     * from SugarRecord's own row id.
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @SerializedName("id")
    public long deviceId;
    public String userId;
    public String mac;
    public String name;
    public int hardware;
    public int firmware;
    public String locale;
    /**
     * The offset from UTC in hours, possibly fractional, which getActualTimeZone() uses when the
     * locale is not usable.
     */
    public float timezone;
    /**
     * Not a column; riseTimeJson is the stored form, written in save().
     */
    @Ignore
    public List<List<Integer>> riseTime;
    public String riseTimeJson;

    public String createdAt;
    public String secret;
    public int typeCode;
    public int errState;
    public double latitude;
    public double longitude;
    public int mode; // 模式
    public int pumpState; // 泵状态
    public int power; // 电源
    public String location; // 设备当前使用地址
    /**
     * Both start as empty objects, so a new record already has config and settings for save() to
     * write.
     */
    public AqConfig config = new AqConfig();
    public AqSettings settings = new AqSettings();

    public DeviceRelation relation;
    public String sn;
    public int isSterilizing;//灭菌是否在运行
    public int sterilizationTime;//灭菌剩余时间
    public AqRecord() {
    }

    /**
     * Copies identity, location, timezone and secret as given. The six numeric states treat -1 as
     * not reported and keep the default 0, so a device reporting firmware -1 gives a record with
     * firmware 0.
     */
    public AqRecord(AqDevice device) {
        this.deviceId = device.getId();
        this.mac = device.getMac();
        this.name = device.getName();
        this.latitude = device.getLatitude();
        this.longitude = device.getLongitude();
        this.location = device.getLocation();
        this.timezone = device.getTimezone();
        this.createdAt = device.getCreatedAt();
        this.secret = device.getSecret();
        this.userId = device.getUserId();
        this.typeCode = device.getTypeCode();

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

        // A null settings object keeps the empty AqSettings created when the field was
        // initialised.
        if (device.getSettings() != null) {
            this.settings = device.getSettings();
        }
    }

    public int getIsSterilizing() {
        return isSterilizing;
    }

    public void setIsSterilizing(int isSterilizing) {
        this.isSterilizing = isSterilizing;
    }

    public int getSterilizationTime() {
        return sterilizationTime;
    }

    public void setSterilizationTime(int sterilizationTime) {
        this.sterilizationTime = sterilizationTime;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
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

    public AqConfig getConfig() {
        return config;
    }

    public void setConfig(AqConfig config) {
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
     * When no list is held, riseTimeJson is parsed on each call, giving a fresh list, or null if
     * the column is null.
     */
    public List<List<Integer>> getRiseTime() {
        if (null != riseTime) {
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
     * Returns the same value as getFirmware(); getFirmwareStr() gives its decimal text, so 35
     * becomes "35".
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

    /**
     * Several DeviceInfos members below have no field in this class. Values passed for bssid,
     * btMac, ip, rsq, ssid and the String form of setFirmware are dropped, and their getters and
     * getDeviceShared() return a fixed 0, empty string or null.
     */
    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public void setBtMac(String btMac) {

    }

    @Override
    public void setFirmware(String firmware) {

    }

    @Override
    public int getRsq() {
        return 0;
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
    public String getFirmwareStr() {
        return String.valueOf(firmware);
    }

    @Override
    public DeviceShared getDeviceShared() {
        return null;
    }

    @Override
    public String getSn() {
        return sn;
    }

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
        // Null or empty input is ignored, so an update without a secret keeps the stored one;
        // setSn below follows the same rule.
        if (secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    @Override
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
    }

    public AqSettings getSettings() {
        return settings;
    }

    public void setSettings(AqSettings settings) {
        this.settings = settings;
    }
    @Override
    public List<Pet> findRelatedPets() {
        // Returns null when no relation is attached.
        return relation == null ? null : relation.getRelatedPets();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setRelation(DeviceRelation deviceRelation) {
        this.relation = deviceRelation;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public TimeZone getActualTimeZone() {
        // A locale accepted by CommonUtils.isTimeZoneActual is used as a zone ID; otherwise a
        // fixed-offset zone is built from the hour value.
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        } else {
            // The zone takes the default zone's ID but this device's offset and has no
            // daylight-saving rules, so its ID and its offset can disagree.
            TimeZone tz = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            // Hours are converted to milliseconds: 8 gives 28,800,000 and 5.5 gives 19,800,000.
            tz.setRawOffset((int) (this.timezone * 3600 * 1000));
            return tz;
        }
    }

    /**
     * 判断时间设置是否为空
     */
    public boolean checkRiseTimeIsEmpty() {
        // Only the riseTime field is read, not the JSON, so a record whose list was never set
        // counts as empty. Any shape other than exactly 12 rows also counts as empty.
        if (riseTime == null || riseTime.size() == 0 || riseTime.size() != 12) {
            return true;
        }
        // Rows are scanned in order and the first deciding value wins: a row without exactly 2
        // values returns true, and a non-zero value returns false. For example, [[0,0],[7,30],...]
        // is not empty, while [[0,0],[7],...] is empty, as is a schedule of all zeros.
        for (List<Integer> integers : riseTime) {
            if (integers == null || integers.size() == 0 || integers.size() != 2) {
                return true;
            }
            for (Integer integer : integers) {
                if (integer != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否是用一套时间 true 一套  false 多套
     */
    public boolean isTheSameRiseTime(List<List<Integer>> newLightTime) {
        if (null == riseTime || null == newLightTime) {
            return false;
        }

        // The loop follows newLightTime's shape, so riseTime needs at least as many rows and
        // entries or get() throws, and any extra rows or entries in riseTime are not compared.
        // Objects.equals compares the Integers by value, so [[7,0]] against a stored [[7,0],[8,0]]
        // returns true.
        for (int i = 0; i < newLightTime.size(); i++) {
            for (int i1 = 0; i1 < newLightTime.get(i).size(); i1++) {
                if (!Objects.equals(newLightTime.get(i).get(i1), riseTime.get(i).get(i1))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public long save() {
        // A null or empty list leaves the previous JSON untouched.
        if (!CollectionUtil.isEmpty(riseTime)) {
            riseTimeJson = new Gson().toJson(riseTime);
        }
        // The nested config, settings and relation records are saved before this row, each only
        // when it is non-null.
        if (config != null) {
            config.save();
        }
        if (settings != null) {
            settings.save();
        }
        if (relation != null) {
            relation.save();
        }
        return super.save();
    }

    @Override
    public String toString() {
        return "AqRecord{" +
                "deviceId=" + deviceId +
                ", mac='" + mac + '\'' +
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
