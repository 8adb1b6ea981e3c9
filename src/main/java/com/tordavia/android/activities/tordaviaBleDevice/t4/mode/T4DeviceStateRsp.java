/*
 * Holds one snapshot of the T4 device's reported state as plain public fields, with a getter and
 * setter for each and a nested WifiBean for the network details. No method computes, checks or
 * converts anything: each setter stores its argument as given and each getter returns the field.
 * Because the fields are public, direct access and the accessors read and write the same storage.
 * Until something sets them, int and long fields read 0, booleans false, and the LightState,
 * WorkState, RefreshState, String and WifiBean references null, so callers must null-check those.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;

public class T4DeviceStateRsp {

    /**
     * 便便箱（满次数）
     */
    public int boxState;
    /**
     * Like boxState, this is a bare int that this class never interprets or bounds, so any valid
     * range is up to whoever fills it.
     */
    public int frequentRestroom;
    public boolean petError;
    /**
     * Stays null until set, as do workState and refreshState below, unlike the primitive flags
     * around them that default to false or 0.
     */
    public LightState lightState;
    /**
     * k3灯光
     */
    public int k3LightSwitch;
    //使用砂量
    public int sandUse;
    //是否缺砂
    public boolean sandLack;
    //便便箱是否已满
    public boolean boxFull;
    //液位不足
    public boolean liquidLack;
    public  WorkState workState;

    public RefreshState refreshState;

    /**
     * lowPower is set independently of the int power field further down, and nothing here keeps
     * the two consistent.
     */
    public boolean lowPower;

    /**
     * No unit or epoch is fixed for petInTime by this class; it is only stored and returned.
     */
    public long petInTime;



    /**
     * These four ints are raw codes kept as received, with no meaning or range assigned here.
     */
    public int sandStatus;
    public int liquidReset;
    public int sandCorrect;
    public int overall;
    // 用于显示剩余砂量，即（sandWeight - sandUse）/sandWeight
    public int sandPercent;
    //总量
    public int sandWeight;
    /**
     * With no error set, an instance reads as level 0 with null errorCode, errorMsg and
     * errorDetail, not empty strings.
     */
    public int errorLevel;
    public String errorCode;
    public String errorMsg;
    public String errorDetail;
    public int box;
    public int liquid;
    public int ota;
    public int pim;
    public int power;
    public int process;
    /**
     * Null until setWifi or a direct assignment supplies a WifiBean, so reading getWifi().ssid
     * needs a null check first.
     */
    public WifiBean wifi;

    public int getBoxState() {
        return boxState;
    }

    public void setBoxState(int boxState) {
        this.boxState = boxState;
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

    /**
     * Returns the stored value only; nothing here derives it from sandWeight and sandUse, so a
     * caller that changes either must also set this to keep the displayed remainder consistent.
     */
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

    public int getOta() {
        return ota;
    }

    public void setOta(int ota) {
        this.ota = ota;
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

    /**
     * Static nested holder with no link back to the enclosing response, so it can be created on
     * its own; rsq defaults to 0 and bssid and ssid to null.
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

    public int getLiquidReset() {
        return liquidReset;
    }

    public void setLiquidReset(int liquidReset) {
        this.liquidReset = liquidReset;
    }

    public long getPetInTime() {
        return petInTime;
    }

    public void setPetInTime(long petInTime) {
        this.petInTime = petInTime;
    }
}
