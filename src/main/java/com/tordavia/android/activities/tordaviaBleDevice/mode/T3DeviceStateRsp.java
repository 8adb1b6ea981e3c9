/*
 * Carries device status in the shape of a response, with the same fields as T3DeviceState except
 * petIn, petInTime and sprayModule. It is a plain class with no persistence or save(), and every
 * field is public, with direct accessors and no checks. The nested WifiBean holds only bssid, rsq
 * and ssid.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

public class T3DeviceStateRsp {

    public int process;
    /**
     * Resolves to the nested WifiBean below, not com.tordavia.android.model.WifiBean, so it cannot
     * be assigned to T3DeviceState.wifi without conversion.
     */
    public WifiBean wifi;
    public int power;
    public int liquid;
    public int box;
    public int pim;
    public int ota;
    public String errorMsg;
    public int errorLevel;
    public String errorCode;
    public int overall;
    public String errorDetail;
    /**
     * WorkState and RefreshState resolve to the same package types that T3DeviceState uses, so
     * these two fields can be assigned across directly, unlike wifi.
     */
    public WorkState workState;
    public RefreshState refreshState;
    public boolean petError;
    /**
     * The three lack/full flags start false, so an unset flag reads the same as a reported false.
     */
    public boolean sandLack;
    public boolean boxFull;
    public boolean liquidLack;
    /**
     * sandPercent and sandWeight are plain ints that start at 0 and cannot be null, so an unset
     * value cannot be told apart from zero.
     */
    public int sandPercent;
    public int sandWeight;

    public boolean isPetError() {
        return petError;
    }

    public void setPetError(boolean petError) {
        this.petError = petError;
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
     * Static nested holder with no save(), so it is never persisted itself; its fields start null
     * or 0 until set.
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
}
