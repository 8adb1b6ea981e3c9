/*
 * Maps a W7h's server JSON and its local database row onto one object. The server's id is stored
 * in deviceId. Settings and state are nested objects that are not stored as columns, so save()
 * turns them into settingsJson and stateJson, and getSettings and getState parse them back lazily
 * and cache the result. The Wi-Fi accessors required by DeviceInfos read and write through the
 * cached State, so changes made through them reach the database only on the next save().
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.WifiBean;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Device record of a W7h camera fountain (device type 29), stored with SugarRecord. Settings and
 * state are not columns: save() writes them as JSON and the getters read them back.
 */
public class W7hRecord extends SugarRecord implements Serializable, DeviceInfos {

    /**
     * SugarRecord keeps its own row id, so the server's id is stored here under another name, and
     * the unique constraint allows one row per device.
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @JSONField(name = "id")
    @SerializedName("id")
    public long deviceId;
    public String name;
    public String mac;
    public String btMac;
    public String sn;
    public String secret;
    public int hardware;
    public String firmware;
    public float timezone;
    public String locale;
    public String createdAt;
    public String ip;
    public int typeCode;
    public int modelCode;   //机型
    public int autoUpgrade;
    public int shareOpen;       //分享开关 1 开
    public DeviceRelation relation;
    public DeviceShared deviceShared;

    /**
     * Left out of the table: these objects live only in memory and are written to the Json columns
     * below by save().
     */
    @Ignore
    public Settings settings;
    @Ignore
    public State state;
    /**
     * These hold the last saved JSON of settings and state. save() refreshes each one only when
     * its object has been set or read.
     */
    public String settingsJson;
    public String stateJson;

    /**
     * Parses settingsJson on the first call and caches the result, so later changes to
     * settingsJson are not seen until settings is cleared with setSettings(null). A missing
     * column, or JSON that parses to null, gives a default Settings, so this never returns null;
     * for example, a fresh record returns an all-zero Settings whose lists are null.
     */
    public Settings getSettings() {
        if (settings == null) {
            settings = settingsJson == null ? null : new Gson().fromJson(settingsJson, Settings.class);
            if (settings == null) {
                settings = new Settings();
            }
        }
        return settings;
    }

    /**
     * Null is accepted here: the next getSettings() parses settingsJson again, and a save() in
     * between leaves settingsJson as it was.
     */
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /**
     * Uses the same lazy parse and cache as getSettings. The fallback is a default State whose
     * wifi is null.
     */
    public State getState() {
        if (state == null) {
            state = stateJson == null ? null : new Gson().fromJson(stateJson, State.class);
            if (state == null) {
                state = new State();
            }
        }
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getModelCode() {
        return modelCode;
    }

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    public String getBtMac() {
        return btMac;
    }

    @Override
    public void setBtMac(String btMac) {
        this.btMac = btMac;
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
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMac() {
        return mac;
    }

    @Override
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    @Override
    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    @Override
    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    /**
     * Stores the number as its decimal text, so 105 becomes "105" and getFirmwareStr reads values
     * from both setters the same way.
     */
    @Override
    public void setFirmware(int firmware) {
        this.firmware = String.valueOf(firmware);
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    /**
     * Returns 0 whatever firmware string is held.
     */
    @Override
    public int getFirmwareResult() {
        return 0;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    /**
     * When CommonUtils accepts the locale and timezone pair, locale is used as a zone ID.
     * Otherwise the float offset in hours becomes milliseconds: 8 gives 8 * 3600 * 1000 =
     * 28,800,000, and 5.5 gives 19,800,000. That fallback is a SimpleTimeZone with no daylight
     * saving rules; it carries the default zone's ID, but only its offset comes from the device.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(locale, timezone)) {
            return TimeZone.getTimeZone(locale);
        }
        TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
        timeZone.setRawOffset((int) (timezone * 3600 * 1000));
        return timeZone;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Reads through getState(), which never returns null, so only a missing wifi needs the
     * empty-string fallback. getBssid falls back the same way, and getRsq falls back to 0.
     */
    @Override
    public String getSsid() {
        return getState().getWifi() == null ? "" : getState().getWifi().getSsid();
    }

    @Override
    public void setSsid(String ssid) {
        // Writes into the cached State through wifi(), which creates the WifiBean if needed.
        // stateJson changes only when save() runs.
        wifi().setSsid(ssid);
    }

    @Override
    public String getBssid() {
        return getState().getWifi() == null ? "" : getState().getWifi().getBssid();
    }

    @Override
    public void setBssid(String bssid) {
        wifi().setBssid(bssid);
    }

    @Override
    public int getRsq() {
        return getState().getWifi() == null ? 0 : getState().getWifi().getRsq();
    }

    @Override
    public void setRsq(int rsq) {
        wifi().setRsq(rsq);
    }

    /**
     * Creates the WifiBean on the first write and keeps it in the cached State, so later getters
     * return the stored values rather than the defaults.
     */
    private WifiBean wifi() {
        if (getState().wifi == null) {
            getState().wifi = new WifiBean();
        }
        return getState().wifi;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    @Override
    public List<Pet> findRelatedPets() {
        // Returns null, not an empty list, when there is no relation.
        return relation == null ? null : relation.getRelatedPets();
    }

    @Override
    public DeviceShared getDeviceShared() {
        //设备已在家庭列表中时返回null，使用家庭的分享信息
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, 29)) {
            return null;
        }
        return deviceShared;
    }

    /**
     * Serializes settings and state only when they have been set or read, so a record that is
     * loaded and saved untouched keeps its stored JSON. Relation and deviceShared are saved before
     * the record itself, and the value returned is the record's own save result.
     */
    @Override
    public long save() {
        Gson gson = new Gson();
        if (settings != null) {
            settingsJson = gson.toJson(settings);
        }
        if (state != null) {
            stateJson = gson.toJson(state);
        }
        if (relation != null) {
            relation.save();
        }
        if (deviceShared != null) {
            deviceShared.save();
        }
        return super.save();
    }

    /**
     * Settings of the fountain; the multi-range lists hold [start, end] minutes of the day.
     */
    public static class Settings implements Serializable {
        public int fountainMode;
        public int autoFlush;       //自动冲洗
        public int flushTime;       //冲洗时间(秒)
        public int autoWaterChange; //自动换水
        public int waterChangeTime; //换水时间(秒)
        public int cameraConfig;
        /**
         * Camera ranges use CameraMultiNew objects rather than the Integer pairs used by the light
         * and tone lists.
         */
        public List<CameraMultiNew> cameraMultiRange;
        public int lightConfig;
        /**
         * Null in a default Settings, as are the other lists.
         */
        public List<List<Integer>> lightMultiRange;
        public List<List<Integer>> toneMultiRange;
        public float heaterTemp;    //加热温度(℃)
        public String language;
        public List<String> languages;
        public int controlSettings;
        public int petNotify;       //宠物饮水通知
        public int addWaterNotify;  //加水通知
        public int cwtEmptyNotify;  //清水箱缺水通知

        public int getFountainMode() {
            return fountainMode;
        }

        public int getAutoFlush() {
            return autoFlush;
        }

        public int getFlushTime() {
            return flushTime;
        }

        public int getAutoWaterChange() {
            return autoWaterChange;
        }

        public int getWaterChangeTime() {
            return waterChangeTime;
        }

        public int getCameraConfig() {
            return cameraConfig;
        }

        public void setCameraConfig(int cameraConfig) {
            this.cameraConfig = cameraConfig;
        }

        public List<CameraMultiNew> getCameraMultiRange() {
            return cameraMultiRange;
        }

        public void setCameraMultiRange(List<CameraMultiNew> cameraMultiRange) {
            this.cameraMultiRange = cameraMultiRange;
        }

        public int getLightConfig() {
            return lightConfig;
        }

        public void setLightConfig(int lightConfig) {
            this.lightConfig = lightConfig;
        }

        public List<List<Integer>> getLightMultiRange() {
            return lightMultiRange;
        }

        public void setLightMultiRange(List<List<Integer>> lightMultiRange) {
            this.lightMultiRange = lightMultiRange;
        }

        public List<List<Integer>> getToneMultiRange() {
            return toneMultiRange;
        }

        public void setToneMultiRange(List<List<Integer>> toneMultiRange) {
            this.toneMultiRange = toneMultiRange;
        }

        public float getHeaterTemp() {
            return heaterTemp;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public List<String> getLanguages() {
            return languages;
        }

        public void setControlSettings(int controlSettings) {
            this.controlSettings = controlSettings;
        }
    }

    /**
     * Reported state of the fountain and its parts (water tank wt, clean water tank cwt, storage
     * stg), its camera and its Wi-Fi.
     */
    public static class State implements Serializable {
        public int pim;             //在线状态 0 离线 1 在线
        public int overall;
        public int cameraStatus;
        public int wtInstall;
        public int wtState;
        public int cwtInstall;
        public int cwtState;
        public int stgInstall;
        public int liftValveState;
        public int filterLeftDays;
        public float heatRealTemp;  //实时水温(℃)
        public int heatModuleFault; //加热模块故障 0 正常
        /**
         * Null until the server sends Wi-Fi data or a Wi-Fi setter on the record creates it
         * through wifi().
         */
        public WifiBean wifi;

        public int getPim() {
            return pim;
        }

        public int getOverall() {
            return overall;
        }

        public int getCameraStatus() {
            return cameraStatus;
        }

        public int getWtInstall() {
            return wtInstall;
        }

        public int getWtState() {
            return wtState;
        }

        public int getCwtInstall() {
            return cwtInstall;
        }

        public int getCwtState() {
            return cwtState;
        }

        public int getStgInstall() {
            return stgInstall;
        }

        public int getLiftValveState() {
            return liftValveState;
        }

        public int getFilterLeftDays() {
            return filterLeftDays;
        }

        public float getHeatRealTemp() {
            return heatRealTemp;
        }

        public int getHeatModuleFault() {
            return heatModuleFault;
        }

        public WifiBean getWifi() {
            return wifi;
        }
    }
}
