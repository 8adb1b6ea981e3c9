/*
 * Stores one feeder device as a Sugar ORM record and exposes it through DeviceInfos. It keeps
 * status, food level, desiccant, lighting and notify settings together with links to a pet, a
 * contract, share info and a device relation. save writes those linked rows before the record
 * itself. Several setters carry side rules: a blank sn or secret is ignored, a changed error code
 * raises the error prompt, and a food level above 10 re-arms the purchase prompt. The param-string
 * methods turn current settings into small JSON maps keyed by dotted setting names.
 */
package com.tordavia.android.activities.feeder.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class FeederRecord extends SugarRecord implements Serializable, DeviceInfos {
    //所属用户id
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;

    @Column(name = "deviceId", notNull = true, unique = false)
    public long deviceId;//设备ID
    public String name;//喂食器名称
    public int state;//设备状态
    /**
     * Starts as an empty string rather than null, as do deviceErrCode and firmware.
     */
    public String deviceErrMsg = "";
    public String sn;//设备sn
    public String mac;//设备mac
    /**
     * Offset from UTC in hours and may be fractional, since getActualTimeZone multiplies it by
     * 3,600,000 to get milliseconds.
     */
    public float timezone;
    public String locale;
    public int hardware;
    public String createdAt;//设备添加时间
    public String firmware = "";//固件版本号
    public String wifiSsid;
    public String wifiBssid;
    public int foodPercent;
    public String deviceErrCode = "";
    public boolean needPromptError = false;
    /**
     * Starts true, and setFoodPercent sets it true again whenever the level exceeds 10; among the
     * shown methods only setNeedpromptfoodbuy can turn it off.
     */
    public boolean needpromptfoodbuy = true;
    @Deprecated
    public String contractString;//合同信息json串
    public FeederContract mContract;

    public String petId;
    @Ignore
    public Pet mPet;

    public int feedNotify;//喂食时通知
    public int lightMode;//照明模式
    public int lightTimeStart;//照明开始时间
    public int lightTimeEnd;//照明结束时间
    public int foodNotify;//缺粮时通知
    public int desiccantNotify;//干燥剂失效时通知
    public int desiccantLeftDays;//干燥剂剩余天数
    public int manuallock;//是否手动锁定
    public String chipid;

    public String sharedString;
    public FeederSharedInfo shared;
    public String secret;
    /**
     * 1 means sharing is open; isShareOpen treats every other value, including the default 0, as
     * closed.
     */
    public int shareOpen = 0;

    public DeviceRelation relation;
    public DeviceShared deviceShared;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setShareOpen(int shareOpen) {
        this.shareOpen = shareOpen;
    }

    public boolean isShareOpen(){
        return this.shareOpen == 1;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public long getOwnerId() {
        return ownerId;
    }

    /**
     * Takes a boxed Long and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFirmware() {
        return firmware;
    }

    @Override
    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    @Override
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    @Override
    public int getHardware() {
        return hardware;
    }

    @Override
    public String getFirmwareStr() {
        return firmware;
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

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        // A null or empty secret is ignored and the stored value kept; setSn below follows the
        // same rule through TextUtils.isEmpty.
        if(secret != null && !secret.isEmpty()) {
            this.secret = secret;
        }
    }

    @Override
    public String getSn() {
        return sn;
    }

    @Override
    public String getIp() {
        // These three interface getters always return an empty string; the Wi-Fi names for this
        // device are held in wifiSsid and wifiBssid, which have their own accessors.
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
    public void setSn(String sn) {
        if (!TextUtils.isEmpty(sn)) {
            this.sn = sn;
        }
    }

    public float getTimezone() {
        return timezone;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public Pet getPet() {
        return mPet;
    }

    public void setPet(Pet pet) {
        // A null argument is replaced by a fresh Pet, so once this has been called getPet does not
        // return null; before any call it still can.
        this.mPet = pet == null ? new Pet(): pet;
    }

    public void setFeedNotify(int feedNotify) {
        this.feedNotify = feedNotify;
    }

    public int getFeedNotify() {
        return feedNotify;
    }

    public void setFoodNotify(int foodNotify) {
        this.foodNotify = foodNotify;
    }

    public int getFoodNotify() {
        return foodNotify;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setDeviceErrMsg(String deviceErrMsg) {
        this.deviceErrMsg = deviceErrMsg;
    }

    public String getDeviceErrMsg() {
        return deviceErrMsg;
    }

    public void setDesiccantNotify(int desiccantNotify) {
        this.desiccantNotify = desiccantNotify;
    }

    public int getDesiccantNotify() {
        return desiccantNotify;
    }

    public void setDesiccantLeftDays(int desiccantLeftDays) {
        this.desiccantLeftDays = desiccantLeftDays;
    }

    public int getDesiccantLeftDays() {
        // A negative count is clamped to 0 and written back to the field, so this getter changes
        // state; for example -3 is returned as 0 and stays 0 afterwards.
        if(this.desiccantLeftDays < 0){
            desiccantLeftDays = 0;
        }
        return desiccantLeftDays;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    /**
     * An empty code clears the prompt. A code that differs from the stored one sets it, and a
     * repeated code leaves it as it was. Because the stored code defaults to "", the first real
     * code prompts, and so does one that follows a stored null.
     */
    public void setDeviceErrCode(String deviceErrCode) {
        if(CommonUtils.isEmpty(deviceErrCode)){
            needPromptError = false;
        }else {
            // only prompt when the error code changes
            if (!deviceErrCode.equals(this.deviceErrCode)) {
                needPromptError = true;
            }
        }
        this.deviceErrCode = deviceErrCode;
    }

    public String getDeviceErrCode() {
        return deviceErrCode;
    }

    public void setFoodPercent(int foodPercent) {
        // Only levels above 10 re-arm the purchase prompt: 11 sets it true, while 10 or below
        // leaves the flag as it was. The level itself is stored either way.
        if(foodPercent > 10){
            this.setNeedpromptfoodbuy(true);
        }
        this.foodPercent = foodPercent;
    }

    public int getFoodPercent() {
        return foodPercent;
    }
    public void setNeedPromptError(boolean needPromptError){
        this.needPromptError = needPromptError;
    }

    public boolean isNeedPromptError() {
        return needPromptError;
    }

    public void setManuallock(int manuallock){
        this.manuallock = manuallock;
    }

    public int getManuallock(){
        return manuallock;
    }

    public void setNeedpromptfoodbuy(boolean needpromptfoodbuy) {
        this.needpromptfoodbuy = needpromptfoodbuy;
    }

    public boolean isNeedpromptfoodbuy() {
        return needpromptfoodbuy;
    }

    public void setContractString(String contractString) {
        this.contractString = contractString;
    }

    public String getContractString() {
        return contractString;
    }

    public void setContract(FeederContract contract) {
        this.mContract = contract;
    }

    public FeederContract getContract() {
        return mContract;
    }

    @Override
    public long save() {
        // Linked rows are saved first, in the order contract, share info, relation, device share,
        // each skipped when null. The returned id is the one from saving this record.
        if(mContract != null){
            mContract.save();
        }

        if(shared != null){
            shared.save();
        }
        if(this.relation != null){
            relation.save();
        }
        if(this.deviceShared != null){
            deviceShared.save();
        }
        return super.save();
    }

    /**
     * Builds a JSON object of the three notify flags, for example
     * {"settings.feedNotify":1,"settings.foodNotify":0,"settings.desiccantNotify":1}. A HashMap
     * keeps no key order, so the order in the string is not fixed.
     */
    public String getUpdateParamString(){
        Map<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("settings.feedNotify", feedNotify);
        deviceMap.put("settings.foodNotify", foodNotify);
        deviceMap.put("settings.desiccantNotify", desiccantNotify);

        Gson gson = new Gson();
        return gson.toJson(deviceMap);
    }

    /**
     * Same single-key pattern, but manuallock goes out under the camel-cased key
     * settings.manualLock.
     */
    public String getManualLockParamString(){
        Map<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("settings.manualLock", manuallock);

        Gson gson = new Gson();
        return gson.toJson(deviceMap);
    }

    public String getLightModeParamString(){
        Map<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("settings.lightMode", lightMode);

        Gson gson = new Gson();
        return gson.toJson(deviceMap);
    }

    /**
     * The range goes out as a two-element array, start then end, so start 20 and end 7 give
     * {"settings.lightRange":[20,7]}. Both values are sent as stored.
     */
    public String getLightTimeParamString(){
        Map<String, Object> deviceMap = new HashMap<>();
        List<Integer> list = new ArrayList<>();
        list.add(lightTimeStart);
        list.add(lightTimeEnd);
        deviceMap.put("settings.lightRange", list);

        Gson gson = new Gson();
        return gson.toJson(deviceMap);
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightTimeStart(int lightTimeStart) {
        this.lightTimeStart = lightTimeStart;
    }

    public int getLightTimeStart() {
        return lightTimeStart;
    }

    public void setLightTimeEnd(int lightTimeEnd) {
        this.lightTimeEnd = lightTimeEnd;
    }

    public int getLightTimeEnd() {
        return lightTimeEnd;
    }

    @Override
    public DeviceRelation getRelation() {
        return relation;
    }

    @Override
    public int getFirmwareResult() {
        return 0;
    }

    /**
     * This int overload leaves the record unchanged, as do setRsq, setBssid, setSsid, setIp and
     * setBtMac below; getFirmwareResult and getRsq always return 0.
     */
    @Override
    public void setFirmware(int firmware) {

    }

    @Override
    public int getRsq() {
        return 0;
    }

    @Override
    public void setRsq(int rsq) {

    }

    @Override
    public void setBssid(String bssid) {

    }

    @Override
    public void setSsid(String ssid) {

    }

    @Override
    public void setIp(String ip) {

    }

    @Override
    public void setBtMac(String btMac) {

    }

    @Override
    public void setRelation(DeviceRelation relation) {
        this.relation = relation;
    }

    public String getChipid() {
        return chipid;
    }

    public void setChipid(String chipid) {
        this.chipid = chipid;
    }

    public FeederSharedInfo getShared() {
        return shared;
    }

    public void setShared(FeederSharedInfo shared) {
        this.shared = shared;
    }

    @Override
    public TimeZone getActualTimeZone() {
        // When CommonUtils.isTimeZoneActual accepts the locale and offset pair, the locale string
        // is used as a zone id. Otherwise a fixed-offset zone is built from timezone.
        if(CommonUtils.isTimeZoneActual(locale, timezone)){
            return TimeZone.getTimeZone(locale);
        }else{
            // fall back to the reported hour offset
            TimeZone timeZone = new SimpleTimeZone(0, TimeZone.getDefault().getID());
            // Hours are converted to milliseconds, for example 8.0 gives 28800000 and 5.5 gives
            // 19800000. The zone keeps the default zone's id but has no daylight saving.
            timeZone.setRawOffset((int) (timezone * 3600.0F * 1000.0F));
            return timeZone;
        }
    }

    @Override
    public List<Pet> findRelatedPets() {
        // Returns null, not an empty list, when there is no relation or it has no pet ids, so
        // callers must handle null.
        if(relation != null && relation.getPetIds() != null) {
            return relation.getRelatedPets();
        }
        return null;
    }

    @Override
    public DeviceShared getDeviceShared() {
        // If FamilyUtils finds this device id in the family list, queried with the constant 4,
        // null is returned even when deviceShared is set.
        boolean isHaveDeviceInFamilyList = FamilyUtils.getInstance().isHaveDeviceInFamilyList(CommonUtils.getAppContext(), deviceId, 4);
        if(isHaveDeviceInFamilyList){
            return null;
        }

        return deviceShared;
    }

    public void setDeviceShared(DeviceShared deviceShared) {
        this.deviceShared = deviceShared;
    }
}
