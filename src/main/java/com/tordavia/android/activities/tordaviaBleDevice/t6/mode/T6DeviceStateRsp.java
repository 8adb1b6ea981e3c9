/*
 * Carries the same kind of device-state values as T6DeviceState in a plain object that is neither
 * a Sugar record nor Serializable. Each field has a getter and setter, and a nested WifiBean holds
 * bssid, rsq and ssid. The field set differs from T6DeviceState's: it adds sprayLiquid and
 * k3LightSwitch, lacks petIn, versionNo, agree and rotateAngle, and declares cameraStatus as an
 * int rather than a long. Code that moves values between the two classes must map these fields by
 * hand. The work, refresh and light state objects are the same types in both classes and can be
 * handed over directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.LightState;

/**
 * No method here validates or converts anything, so every value comes back exactly as it was set.
 * Anything never set reads as the Java default of 0, false or null.
 */
public class T6DeviceStateRsp {

    public int overall;
    public int pim;
    public int ota;
    public int box;
    public int liquid;
    public int power;
    public int process;
    /**
     * This is the nested T6DeviceStateRsp.WifiBean, not the com.tordavia.android.model.WifiBean used
     * by T6DeviceState, so it cannot be assigned to T6DeviceState.wifi directly. Unlike there, it
     * starts as null.
     */
    public WifiBean wifi;
    public int sandCorrect;//沙子矫正
    public int sandStatus;//沙子量状态
    public int piIns;
    public int topIns;
    /**
     * baggingState, packState, packageInstall and packageState are boxed, so they read null when
     * no value was set, where the int fields read 0. Code copying them into primitives must check
     * for null first.
     */
    public Integer baggingState;
    public Integer packState;
    public int cameraPosition;
    public long wanderTime;//徘徊
    public int sandPercent;
    public long purificationLeftDays;
    public int deodorantLeftDays;
    public int boxState;
    public int sprayState;
    public int sprayLeftDays;
    public long offlineTime;
    public int boxStoreState;
    /**
     * An int here but a long in T6DeviceState. Assigning this value there widens it without
     * change.
     */
    public int cameraStatus;
    public int trunkState;
    public int weightState;
    public int sealDoorState;
    public Long packageInstall;
    public Integer packageState;
    public String packageSn;
    public String packageSecret;
    public int frequentRestroom;
    public boolean petError;
    /**
     * The WorkState, RefreshState and LightState types are the ones T6DeviceState uses, so these
     * references can be passed across as they are. They start null, and T6DeviceState.save() skips
     * null nested objects.
     */
    public WorkState workState;
    public RefreshState refreshState;
    public LightState lightState;
    public boolean lowPower;
    public int sandUse;
    /**
     * sandLack, boxFull, liquidLack, lowPower and petError default to false. An unset flag
     * therefore reads the same as one that was explicitly cleared.
     */
    public boolean sandLack;
    public boolean boxFull;
    public boolean liquidLack;
    public String errorCode;
    public int errorLevel;
    public String errorMsg;
    public String errorDetail;
    /**
     * Pairs with T6DeviceState.petInTime. This class has no separate petIn field to fill.
     */
    public long petInTime;
    public int sandWeight;
    /**
     * sprayLiquid and k3LightSwitch have no counterpart field in T6DeviceState. Any copy into that
     * class has nowhere to keep these two values.
     */
    public int sprayLiquid;
    public int k3LightSwitch;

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

    public int getBoxStoreState() {
        return boxStoreState;
    }

    public void setBoxStoreState(int boxStoreState) {
        this.boxStoreState = boxStoreState;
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

    public int getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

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

    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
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

    public long getPetInTime() {
        return petInTime;
    }

    public void setPetInTime(long petInTime) {
        this.petInTime = petInTime;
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

    public int getK3LightSwitch() {
        return k3LightSwitch;
    }

    public void setK3LightSwitch(int k3LightSwitch) {
        this.k3LightSwitch = k3LightSwitch;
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

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public int getSandPercent() {
        return sandPercent;
    }

    public void setSandPercent(int sandPercent) {
        this.sandPercent = sandPercent;
    }

    public int getSandWeight() {
        return sandWeight;
    }

    public void setSandWeight(int sandWeight) {
        this.sandWeight = sandWeight;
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

    /**
     * Can return null, because the field has no initializer. Check the result before reading ssid
     * or bssid from it.
     */
    public WifiBean getWifi() {
        return wifi;
    }

    /**
     * Stores the given reference as is, including null. Changes made afterwards to the passed
     * WifiBean show up through getWifi().
     */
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

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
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

    public int getSprayLiquid() {
        return sprayLiquid;
    }

    public void setSprayLiquid(int sprayLiquid) {
        this.sprayLiquid = sprayLiquid;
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

    /**
     * Static, so an instance can be created without an enclosing T6DeviceStateRsp. Both strings
     * start null and rsq starts at 0 until set.
     */
    public static class WifiBean {

        public String bssid;
        public int rsq;
        public String ssid;

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        /**
         * Returns 0 when no value was set, which cannot be told apart from a set value of 0.
         */
        public int getRsq() {
            return rsq;
        }

        public void setRsq(int rsq) {
            this.rsq = rsq;
        }

        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }
    }
}
