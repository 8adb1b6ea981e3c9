/*
 * Represents one device both as a Sugar ORM row and as a DeviceInfos, joining its identity, owner,
 * firmware, time zone, sharing data and nested settings and state objects. Firmware details and
 * work time are each kept twice: as @Ignore lists used in memory and as JSON strings that are the
 * persisted form. Their getters prefer the list and fall back to parsing the string. The Wi-Fi
 * accessors read and write the WifiBean inside state rather than fields of their own. save()
 * converts non-empty lists to JSON, saves the user, settings, state, relation and share records,
 * and then saves this row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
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

public class K2Record extends SugarRecord implements Serializable, DeviceInfos {

    public int autoUpgrade;

    public int getAutoUpgrade() {
        return autoUpgrade;
    }

    public void setAutoUpgrade(int autoUpgrade) {
        this.autoUpgrade = autoUpgrade;
    }

    /**
     * The JSON key "id" maps to this field, and the column is not null and unique, so there is one
     * row per device id.
     */
    @SerializedName("id")
    @Column(name = "deviceId", notNull = true, unique = true)
    public long deviceId;

    public String secret;

    public String sn;

    public int hardware;

    public String firmware;

    public String createdAt;

    public String signupAt;

    public UserBean user;

    public String mac;

    public String name;

    /**
     * In-memory list; save() writes it to firmwareDetailsJson only when it is non-empty.
     */
    @Ignore
    public List<FirmwareDetails> firmwareDetails;

    public String firmwareDetailsJson;

    /**
     * Work periods as lists of integers, persisted through workTimeJson by save().
     */
    @Ignore
    public List<List<Integer>> workTime;

    public String workTimeJson;

    /**
     * Returns the cached list if one is set; otherwise it parses workTimeJson again on each call,
     * and a null JSON string gives null.
     */
    public List<List<Integer>> getWorkTime() {
        if (this.workTime != null) {
            return this.workTime;
        } else {
            return new Gson().fromJson(this.workTimeJson,
                    new TypeToken<List<List<Integer>>>() {
                    }.getType());
        }
    }

    public void setWorkTime(List<List<Integer>> workTime) {
        this.workTime = workTime;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String btMac;

    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public String getIp() {
        return ip;
    }

    /**
     * The three Wi-Fi getters read the WifiBean held by state and give "" or 0 when it is null;
     * state itself must not be null.
     */
    public String getSsid() {
        return state.getWifi() == null ? "" : state.getWifi().getSsid();
    }

    public String getBssid() {
        return state.getWifi() == null ? "" : state.getWifi().getBssid();
    }

    public int getRsq() {
        return state.getWifi() == null ? 0 : state.getWifi().getRsq();
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Each Wi-Fi setter creates a WifiBean when state has none, sets one field and stores the bean
     * back into state.
     */
    public void setBssid(String bssid) {
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null) {
            wifiBean = new WifiBean();
        }
        wifiBean.setBssid(bssid);
        state.setWifi(wifiBean);
    }

    public void setSsid(String ssid) {
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null) {
            wifiBean = new WifiBean();
        }
        wifiBean.setSsid(ssid);
        state.setWifi(wifiBean);
    }

    public void setRsq(int rsq) {
        WifiBean wifiBean = state.getWifi();
        if (wifiBean == null) {
            wifiBean = new WifiBean();
        }
        wifiBean.setRsq(rsq);
        state.setWifi(wifiBean);
    }

    public String ip;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    /**
     * A null or empty serial number is ignored, and the earlier value is kept.
     */
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn))
            this.sn = sn;
    }


    public String getFirmwareDetailsJson() {
        return firmwareDetailsJson;
    }

    public void setFirmwareDetailsJson(String firmwareDetailsJson) {
        this.firmwareDetailsJson = firmwareDetailsJson;
    }

    public int getHardware() {
        return hardware;
    }

    public void setHardware(int hardware) {
        this.hardware = hardware;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }


    /**
     * The int form required by DeviceInfos leaves this record unchanged; firmware is held only as
     * the string.
     */
    @Override
    public void setFirmware(int firmware) {

    }

    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    /**
     * Always reports 0.
     */
    @Override
    public int getFirmwareResult() {
        return 0;
    }

    public String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public float timezone;

    public float getTimezone() {
        return timezone;
    }

    public int shareOpen;

    public int getShareOpen() {
        return shareOpen;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Rows may share an owner id. save() fills it from the user's id.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * A null or empty secret is ignored, so the stored secret is replaced only by a non-empty one.
     */
    public void setSecret(String secret) {
        if (secret != null && !secret.isEmpty())
            this.secret = secret;
    }

    /**
     * Both start as new objects, so a fresh record has settings and state to save. The setters
     * accept null, and save() skips null values.
     */
    public K2Settings settings = new K2Settings();

    public K2DeviceState state = new K2DeviceState();

    public K2Settings getSettings() {
        return settings;
    }

    public void setSettings(K2Settings settings) {
        this.settings = settings;
    }

    public K2DeviceState getState() {
        return state;
    }

    public void setState(K2DeviceState state) {
        this.state = state;
    }

    public DeviceShared deviceShared;

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }

    public DeviceRelation relation;

    /**
     * Null when no relation has been set.
     */
    @Override
    public List<Pet> findRelatedPets() {
        if (relation != null) {
            return relation.getRelatedPets();
        }
        return null;
    }

    @Override
    public DeviceShared getDeviceShared() {
        // When FamilyUtils finds this device id in the family list for the argument 8, null is
        // returned even if deviceShared is set.
        if (FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), this.getDeviceId(), 8)) {
            return null;
        }
        return deviceShared;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignupAt() {
        return signupAt;
    }

    public void setSignupAt(String signupAt) {
        this.signupAt = signupAt;
    }

    /**
     * Same lookup as getWorkTime: the cached list first, otherwise a fresh parse of
     * firmwareDetailsJson.
     */
    public List<FirmwareDetails> getFirmwareDetails() {
        if (this.firmwareDetails != null) {
            return this.firmwareDetails;
        }
        return new Gson().fromJson(this.firmwareDetailsJson,
                new TypeToken<List<FirmwareDetails>>() {
                }.getType());
    }

    public void setFirmwareDetails(List<FirmwareDetails> firmwareDetails) {
        this.firmwareDetails = firmwareDetails;
    }

    /**
     * Uses the locale's zone when CommonUtils accepts it. Otherwise it builds a zone without DST
     * from the raw offset. Hours become milliseconds, e.g. 5.5 → 19,800,000.
     */
    @Override
    public TimeZone getActualTimeZone() {
        if (CommonUtils.isTimeZoneActual(this.locale, this.timezone)) {
            return TimeZone.getTimeZone(this.locale);
        } else {
            // The new zone uses the default zone's ID only as its name. Its offset comes from
            // timezone on the next line, e.g. -3.5 hours gives -12,600,000 ms.
            final TimeZone defaultTimeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            defaultTimeZone.setRawOffset((int) (timezone * 3600 * 1000));
            return defaultTimeZone;
        }
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
    }

    @Override
    public long save() {

        // A null or empty list leaves the old JSON in place, so save() never clears the string.
        if (!CollectionUtil.isEmpty(firmwareDetails)) {
            firmwareDetailsJson = new Gson().toJson(firmwareDetails);
        }

        if (!CollectionUtil.isEmpty(workTime)) {
            workTimeJson = new Gson().toJson(workTime);
        }

        // The user is saved first and its id is copied into ownerId before this row is written. An
        // id of "1024" gives 1024, while a non-numeric id such as "abc" throws, is caught and
        // printed, and leaves ownerId as it was.
        if (user != null) {
            user.save();
            try {
                this.ownerId = Long.parseLong(user.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each nested record is saved on its own and null ones are skipped. This row is saved
        // last, and its id is returned.
        if (settings != null) {
            settings.save();
        }
        if (state != null) {
            state.save();
        }
        if (relation != null) {
            relation.save();
        }
        if (deviceShared != null) {
            deviceShared.save();
        }
        return super.save();
    }
}
