/*
 * Holds the last known state of a T6 device as a Sugar ORM record that can also be serialized.
 * Values arrive one by one through the public fields and setters, or in bulk through the
 * constructor that copies a subset of a HomeDeviceStatus. save() writes the nested work, refresh,
 * light and Wi-Fi objects before the record itself, so one call persists the whole tree. Fields
 * that nothing sets keep their Java defaults of 0, false or null, except wifi, which starts as an
 * empty WifiBean.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.LightState;
import com.tordavia.android.model.WifiBean;

import java.io.Serializable;

/**
 * Each field is public and also has a getter and setter. Both paths reach the same storage, and no
 * setter checks or converts its value, so a setter behaves like a direct field write.
 */
public class T6DeviceState extends SugarRecord implements Serializable {

    public int overall;
    public int pim;
    public int ota;
    public int box;
    public int liquid;
    public int petIn;
    public int power;
    public int process;
    /**
     * Starts as an empty WifiBean, so getWifi() on a freshly built instance is non-null and save()
     * stores it. setWifi() and the HomeDeviceStatus constructor replace it with whatever object
     * they are given.
     */
    public WifiBean wifi = new WifiBean();
    public int sandCorrect;//沙子矫正
    public int sandStatus;//沙子量状态
    public int versionNo;//硬件版本
    /**
     * Boxed so that null (no value) stays distinct from 0. Unboxing getAgree() into an int throws
     * a NullPointerException while the field is still null.
     */
    public Integer agree;

    /**
     * baggingState, packState, packageInstall and packageState are boxed like agree, so each reads
     * null until set. The HomeDeviceStatus constructor never assigns them.
     */
    public Integer baggingState;
    public Integer packState;
    public int cameraPosition;
    public int topIns;
    public int piIns;
    public long wanderTime;//徘徊
    public int sandPercent;
    public long purificationLeftDays;
    public int deodorantLeftDays;
    public int boxState;
    public long offlineTime;
    public int sprayState;
    public int sprayLeftDays;
    public int boxStoreState;
    /**
     * Declared long here, while T6DeviceStateRsp.cameraStatus is an int. Copying from the response
     * widens without change, but copying back needs an explicit narrowing cast.
     */
    public long cameraStatus;
    public int trunkState;
    public int weightState;
    public int sealDoorState;
    public Long packageInstall;
    public Integer packageState;
    public String packageSn;
    public String packageSecret;
    public int frequentRestroom;
    public boolean petError;
    public WorkState workState;
    public RefreshState refreshState;
    public LightState lightState;
    public boolean lowPower;
    public int sandUse;
    public boolean sandLack;
    public boolean boxFull;
    public boolean liquidLack;
    public String errorCode;
    public int errorLevel;
    public String errorMsg;
    public String errorDetail;
    public long petInTime;
    public int sandWeight;
    /**
     * Neither constructor assigns this, so it stays null until setRotateAngle() is called.
     * getRotateAngle() hides that null from callers.
     */
    public String rotateAngle;

    public String getPackageSn() {
        return packageSn;
    }

    public void setPackageSn(String packageSn) {
        this.packageSn = packageSn;
    }

    public String getPackageSecret() {
        return packageSecret;
    }

    public void setPackageSecret(String packageSecret) {
        this.packageSecret = packageSecret;
    }

    public Integer getBaggingState() {
        return baggingState;
    }

    public void setBaggingState(Integer baggingState) {
        this.baggingState = baggingState;
    }

    public Integer getPackState() {
        return packState;
    }

    public void setPackState(Integer packState) {
        this.packState = packState;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
    }


    /**
     * Leaves every field at its declaration default: wifi non-null, the rest 0, false or null.
     * Sugar ORM needs a no-argument constructor to create instances when it reads stored rows, so
     * this one must stay.
     */
    public T6DeviceState() {
    }

    public int getTopIns() {
        return topIns;
    }

    public void setTopIns(int topIns) {
        this.topIns = topIns;
    }

    public int getPiIns() {
        return piIns;
    }

    public void setPiIns(int piIns) {
        this.piIns = piIns;
    }

    public long getWanderTime() {
        return wanderTime;
    }

    public void setWanderTime(long wanderTime) {
        this.wanderTime = wanderTime;
    }

    public long getPurificationLeftDays() {
        return purificationLeftDays;
    }

    public void setPurificationLeftDays(long purificationLeftDays) {
        this.purificationLeftDays = purificationLeftDays;
    }

    public int getDeodorantLeftDays() {
        return deodorantLeftDays;
    }

    public void setDeodorantLeftDays(int deodorantLeftDays) {
        this.deodorantLeftDays = deodorantLeftDays;
    }

    public int getSprayLeftDays() {
        return sprayLeftDays;
    }

    public void setSprayLeftDays(int sprayLeftDays) {
        this.sprayLeftDays = sprayLeftDays;
    }

    public int getSprayState() {
        return sprayState;
    }

    public void setSprayState(int sprayState) {
        this.sprayState = sprayState;
    }

    public int getBoxState() {
        return boxState;
    }

    public void setBoxState(int boxState) {
        this.boxState = boxState;
    }

    public int getBoxStoreState() {
        return boxStoreState;
    }

    public void setBoxStoreState(int boxStoreState) {
        this.boxStoreState = boxStoreState;
    }

    public int getTrunkState() {
        return trunkState;
    }

    public void setTrunkState(int trunkState) {
        this.trunkState = trunkState;
    }

    public int getWeightState() {
        return weightState;
    }

    public void setWeightState(int weightState) {
        this.weightState = weightState;
    }

    public int getSealDoorState() {
        return sealDoorState;
    }

    public void setSealDoorState(int sealDoorState) {
        this.sealDoorState = sealDoorState;
    }

    public Long getPackageInstall() {
        return packageInstall;
    }

    public void setPackageInstall(Long packageInstall) {
        this.packageInstall = packageInstall;
    }

    public Integer getPackageState() {
        return packageState;
    }

    public void setPackageState(Integer packageState) {
        this.packageState = packageState;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public long getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(long cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getFrequentRestroom() {
        return frequentRestroom;
    }

    public void setFrequentRestroom(int frequentRestroom) {
        this.frequentRestroom = frequentRestroom;
    }

    public boolean isPetError() {
        return petError;
    }

    public void setPetError(boolean petError) {
        this.petError = petError;
    }

    public LightState getLightState() {
        return lightState;
    }

    public void setLightState(LightState lightState) {
        this.lightState = lightState;
    }

    public boolean isLowPower() {
        return lowPower;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public int getSandUse() {
        return sandUse;
    }

    public void setSandUse(int sandUse) {
        this.sandUse = sandUse;
    }

    public boolean isSandLack() {
        return sandLack;
    }

    public void setSandLack(boolean sandLack) {
        this.sandLack = sandLack;
    }

    public boolean isBoxFull() {
        return boxFull;
    }

    public void setBoxFull(boolean boxFull) {
        this.boxFull = boxFull;
    }

    public boolean isLiquidLack() {
        return liquidLack;
    }

    public void setLiquidLack(boolean liquidLack) {
        this.liquidLack = liquidLack;
    }

    public RefreshState getRefreshState() {
        return refreshState;
    }

    public void setRefreshState(RefreshState refreshState) {
        this.refreshState = refreshState;
    }

    public int getSandWeight() {
        return sandWeight;
    }

    public void setSandWeight(int sandWeight) {
        this.sandWeight = sandWeight;
    }

    public int getSandPercent() {
        return sandPercent;
    }

    public void setSandPercent(int sandPercent) {
        this.sandPercent = sandPercent;
    }

    public long getPetInTime() {
        return petInTime;
    }

    public void setPetInTime(long petInTime) {
        this.petInTime = petInTime;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }

    public int getOta() {
        return ota;
    }

    public void setOta(int ota) {
        this.ota = ota;
    }

    public int getBox() {
        return box;
    }

    public void setBox(int box) {
        this.box = box;
    }

    public int getLiquid() {
        return liquid;
    }

    public void setLiquid(int liquid) {
        this.liquid = liquid;
    }

    public int getPetIn() {
        return petIn;
    }

    public void setPetIn(int petIn) {
        this.petIn = petIn;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }

    public int getSandCorrect() {
        return sandCorrect;
    }

    public void setSandCorrect(int sandCorrect) {
        this.sandCorrect = sandCorrect;
    }

    public int getSandStatus() {
        return sandStatus;
    }

    public void setSandStatus(int sandStatus) {
        this.sandStatus = sandStatus;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public Integer getAgree() {
        return agree;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }


    /**
     * Copies 23 values from a HomeDeviceStatus. The rest, such as the camera, package, spray
     * state, sand correction and version fields, keep their defaults. state must not be null, or
     * the first getter call throws a NullPointerException. Each nested object the getters return
     * is stored as is, so a later save() on this record also saves those objects.
     */
    public T6DeviceState(HomeDeviceStatus state){
        this.ota = state.getOta();
        this.pim = state.getPim();
        this.overall = state.getOverall();
        this.errorMsg = state.getErrorMsg();
        this.errorLevel = state.getErrorLevel();
        this.errorCode = state.getErrorCode();
        // Overwrites the initial empty WifiBean with the source's object. After this constructor,
        // getWifi() is only non-null if state.getWifi() was.
        this.wifi = state.getWifi();
        this.errorDetail = state.getErrorDetail();
        this.liquid = state.getLiquid();
        this.power = state.getPower();
        this.box = state.getBox();
        // petInTime, not petIn, receives getPetIn(), so petIn stays 0 on this path.
        this.petInTime = state.getPetIn();
        this.sandPercent = state.getSandPercent();
        this.sandWeight = state.getSandWeight();
        this.workState = state.getWorkState();
        this.refreshState = state.getRefreshState();
        this.sandLack = state.isSandLack();
        this.boxFull = state.isBoxFull();
        this.liquidLack = state.isLiquidLack();
        this.sprayLeftDays = state.getSprayLeftDays();
        this.lowPower = state.isLowPower();
        this.sandUse = state.getSandUse();
        this.lightState = state.getLightState();
    }

    /**
     * Returns "" in place of null, so callers can use string methods without a null check. For
     * example, after new T6DeviceState() this returns "", and after setRotateAngle("90") it
     * returns "90".
     */
    public String getRotateAngle() {
        return rotateAngle == null ? "" : rotateAngle;
    }

    public void setRotateAngle(String rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    /**
     * Prints only overall and the three nested states, each through its own toString(). Error,
     * sand, package and Wi-Fi values never appear in log lines built from this.
     */
    @Override
    public String toString() {
        return "T6DeviceState{" +
                "overall=" + overall +
                ", workState=" + workState +
                ", refreshState=" + refreshState +
                ", lightState=" + lightState +
                '}';
    }

    /**
     * Saves each non-null nested object before super.save(), so they are already stored when this
     * row is written. If a nested save throws, this row is not written. The value returned is the
     * one super.save() produces for this record.
     */
    @Override
    public long save() {
        // Null nested objects are skipped. A record built with new T6DeviceState() therefore still
        // saves its empty wifi, but no work, refresh or light state.
        if (refreshState!=null){refreshState.save();}
        if (lightState!=null){lightState.save();}
        if (workState!=null){workState.save();}
        if (wifi!=null){wifi.save();}
        return super.save();
    }
}
