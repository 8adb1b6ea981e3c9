/*
 * Stores one device's identity, live state, settings and edited modes through Sugar ORM, and
 * serves them through DeviceInfos. A record is usually built from an HgDevice, changed through
 * setters, and written by save(), which first turns modeDataList into dataJson and saves the
 * HgSettings row. The mode list is kept in the table only as JSON text, and getModeDataList parses
 * it back when no list is held in memory. getSettings and the custom temperature, rev and time
 * getters fill in values on demand. Several DeviceInfos members this record doesn't hold return
 * null or 0, and their setters do nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.mode;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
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

import java.io.Serializable;
import java.util.List;
import java.util.TimeZone;

public class HgRecord extends SugarRecord implements Serializable, DeviceInfos {



    /**
     * The column is declared unique and not null, and the incoming key "id" maps to this field for
     * both Gson and fastjson.
     */
    @Column(name = "deviceId", notNull = true, unique = true)
    @SerializedName("id")
    @JSONField(name = "id")
    public long deviceId;
    public String mac;
    public String name;
    public String createdAt;
    public String sn;
    public String secret;
    public int hardware;
    public int firmware;

   /**
    * For the three custom values, 0 means unset: their getters swap in a default and write it back
    * to the field.
    */
   public int customTargetTemp;//定制温度
    public int customRev ;//定制转速
    public   int customTime ;//定制时间

    public int power;//	电源状态
    public int isActive; //是否激活
    public int ledState;// 照明灯状态
    public int anionState;//负离子状态
    public int humidity; //湿度
    public int totalTime;// 任务总时间
    /**
     * Kept in its own SugarRecord table, and saved by save() before this record.
     */
    public HgSettings settings;

    public @Ignore
    List<ModeData> modeDataList; //模式编辑
    /**
     * Only save() writes this, and only when modeDataList is non-empty. getModeDataList reads it
     * when no list is held.
     */
    public String dataJson; //模式编辑 json

    public int temp;//当前腔体温度
    public int remainTime; //剩余时间
    public int status; //工作状态
    public int errCode;
    public int errData;
    public int warmUp;
    public int typeCode;
    public int ozoneState;//臭氧状态

    public int ozoneLeftTime;//臭氧剩余时间

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public int getOzoneState() {
        return ozoneState;
    }

    public void setOzoneState(int ozoneState) {
        this.ozoneState = ozoneState;
    }

    public int getOzoneLeftTime() {
        return ozoneLeftTime;
    }

    public void setOzoneLeftTime(int ozoneLeftTime) {
        this.ozoneLeftTime = ozoneLeftTime;
    }

    public int getWarmUp() {
        return warmUp;
    }

    public void setWarmUp(int warmUp) {
        this.warmUp = warmUp;
    }

    /**
     * Returns the list in memory when one is set. Otherwise it parses dataJson into a new list on
     * every call, so changes to that result are lost unless passed to setModeDataList. A null
     * dataJson gives null.
     */
    public List<ModeData> getModeDataList() {
        if (modeDataList != null) {
            return modeDataList;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(dataJson, new TypeToken<List<ModeData>>() {
            }.getType());
        }
    }

    /**
     * A stored 0 becomes 3980 (39*100+80) and stays in the field, so a later save persists it. A
     * value of 0 can never be read back.
     */
    public int getCustomTargetTemp() {
        if (customTargetTemp == 0) {
            customTargetTemp = 39* 100+80;
        }
        return customTargetTemp;
    }

    public void setCustomTargetTemp(int customTargetTemp) {
        this.customTargetTemp = customTargetTemp;
    }

    /**
     * Same pattern as getCustomTargetTemp: 0 becomes 6 and is kept.
     */
    public int getCustomRev() {
        if (customRev == 0) {
            customRev = 6;
        }
        return customRev;
    }

    public void setCustomRev(int customRev) {
        this.customRev = customRev;
    }

    /**
     * Same pattern: 0 becomes 600 and is kept.
     */
    public int getCustomTime() {
        if (customTime == 0) {
            customTime = 600;
        }
        return customTime;
    }

    public void setCustomTime(int customTime) {
        this.customTime = customTime;
    }

    public void setModeDataList(List<ModeData> modeDataList) {
        this.modeDataList = modeDataList;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getLedState() {
        return ledState;
    }

    public void setLedState(int ledState) {
        this.ledState = ledState;
    }

    public int getAnionState() {
        return anionState;
    }

    public void setAnionState(int anionState) {
        this.anionState = anionState;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrData() {
        return errData;
    }

    public void setErrData(int errData) {
        this.errData = errData;
    }

    /**
     * Never returns null. A missing settings object is replaced by an empty HgSettings held on
     * this record, which the next save() writes. HgUpdateParam depends on this.
     */
    public HgSettings getSettings() {
        if (settings == null) {
            this.settings = new HgSettings();
        }
        return settings;
    }

    public void setSettings(HgSettings settings) {
        this.settings = settings;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public HgRecord() {
    }

    /**
     * Copies identity and state from the device without saving. A hardware or firmware of -1 is
     * skipped, leaving 0. Ozone values, custom values and mode data are not copied, so they start
     * at 0 or null.
     */
    public HgRecord(HgDevice hgDevice) {
        this.deviceId = hgDevice.getId();
        this.name = hgDevice.getName();
        this.mac = hgDevice.getMac();
        this.createdAt = hgDevice.getCreatedAt();
        this.sn = hgDevice.getSn();
        this.secret = hgDevice.getSecret();
        if (-1 != hgDevice.getHardware()) {
            this.hardware = hgDevice.getHardware();
        }
        if (-1 != hgDevice.getFirmware()) {
            this.firmware = hgDevice.getFirmware();
        }
        this.power = hgDevice.getPower();
        this.isActive = hgDevice.getIsActive();
        this.ledState = hgDevice.getLedState();
        this.anionState = hgDevice.getAnionState();
        this.humidity = hgDevice.getHumidity();
        this.totalTime = hgDevice.getTotalTime();
        this.settings = hgDevice.getSettings();
        this.temp = hgDevice.getTemp();
        this.remainTime = hgDevice.getRemainTime();
        this.status = hgDevice.getStatus();
        this.errCode = hgDevice.getErrCode();
        this.errData = hgDevice.getErrData();
        this.warmUp = hgDevice.getWarmUp();
        this.typeCode = hgDevice.getTypeCode();
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(String createTime) {
        this.createdAt = createTime;
    }

    public int getFirmware() {
        return firmware;
    }

    /**
     * This is the only setter here that persists: it calls save(), which also writes the modes and
     * settings.
     */
    @Override
    public void setFirmware(int firmware) {
        this.firmware = firmware;

        save();
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    /**
     * Ignores its argument; firmware is stored only through the int overload.
     */
    @Override
    public void setFirmware(String firmware) {

    }

    /**
     * Returns the same int as getFirmware.
     */
    @Override
    public int getFirmwareResult() {
        return firmware;
    }

    /**
     * getSsid, getFirmwareStr, getBssid, getIp, getDeviceShared, getRelation and findRelatedPets
     * all return null, and getRsq returns 0, so callers must handle these.
     */
    @Override
    public String getSsid() {
        return null;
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
    public void setDeviceId(long id) {
        this.deviceId = id;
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
    public String getFirmwareStr() {
        return null;
    }

    @Override
    public String getBssid() {
        return null;
    }

    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public void setBtMac(String btMac) {

    }

    @Override
    public String getIp() {
        return null;
    }

    @Override
    public int getRsq() {
        return 0;
    }

    @Override
    public void setIp(String ipAddress) {

    }

    @Override
    public void setRsq(int wifiSignalLevel) {

    }


    @Override
    public DeviceShared getDeviceShared() {
        return null;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    /**
     * Null or empty input is ignored, so a blank update keeps the stored secret. setSn below does
     * the same through TextUtils.isEmpty.
     */
    @Override
    public void setSecret(String secret) {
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

    /**
     * The value is discarded. getActualTimeZone returns the running system's default zone whatever
     * is passed here.
     */
    @Override
    public void setTimezone(float timezone) {

    }

    @Override
    public TimeZone getActualTimeZone() {
        return TimeZone.getDefault();
    }

    @Override
    public void setRelation(DeviceRelation relation) {

    }

    @Override
    public DeviceRelation getRelation() {
        return null;
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setSsid(String ssid) {

    }

    @Override
    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public List<Pet> findRelatedPets() {
        return null;
    }

    /**
     * First, a non-empty modeDataList is serialized into dataJson. A null or emptied list leaves
     * the previous JSON stored. The settings are then saved, and super.save returns the row id.
     */
    @Override
    public long save() {
        if (modeDataList != null && !modeDataList.isEmpty()) {
            Gson gson = new Gson();
            dataJson = gson.toJson(modeDataList);
        }
        // The settings are saved first so their row exists before this record's row is written.
        if (settings != null) {
            settings.save();
        }

        return super.save();
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }




}
