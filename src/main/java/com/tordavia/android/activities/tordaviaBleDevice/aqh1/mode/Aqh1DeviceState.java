/*
 * Stores a device's reported status as a Sugar ORM row: update and error fields, Wi-Fi details,
 * power and temperature readings, mode and warning flags. The mapping constructor fills it from a
 * HomeDeviceStatus. save writes the nested WifiBean before the row itself, and the class also
 * implements Serializable.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

import java.io.Serializable;

public class Aqh1DeviceState extends SugarRecord implements Serializable {
    public int ota;
    public int pim;
    public int overall;
    /**
     * Starts as an empty WifiBean so getWifi returns an object on a fresh instance; the mapping
     * constructor replaces it with whatever HomeDeviceStatus returns, which may be null.
     */
    public WifiBean wifi = new WifiBean();
    public int errorLevel;
    public String errorCode;
    public String errorMsg;
    public String errorDetail;

    public int power;
    public int temp;
    public int status;
    public int liveTemp; // 实时温度
    public int livePower;// 实时功率
    public int leftTime; // 剩余时间

    public int mode;
    /**
     * The mapping constructor leaves this at 0; only setState or a loaded row changes it.
     */
    public int state;
    public float finalTemp;//最终温度
    /**
     * Boxed, so it can be null; the mapping constructor never sets it, so it stays null until
     * setSafeWarn is called.
     */
    public Integer safeWarn;
    public int noUpWarning;

    public Aqh1DeviceState(){}

    /**
     * Copies every reading except state and safeWarn; deviceState must not be null, since its
     * getters are called directly.
     */
    public Aqh1DeviceState(HomeDeviceStatus deviceState){
        mode = deviceState.getMode();
        ota = deviceState.getOta();
        pim = deviceState.getPim();
        overall = deviceState.getOverall();
        errorMsg = deviceState.getErrorMsg();
        errorLevel = deviceState.getErrorLevel();
        errorCode = deviceState.getErrorCode();
        // Replaces the default empty WifiBean, possibly with null; save and Aqh1Record's Wi-Fi
        // accessors both check for null.
        wifi = deviceState.getWifi();
        errorDetail = deviceState.getErrorDetail();
        // The cast narrows the reported value to int and drops any fraction, so a reading of 25.7
        // would be stored as 25.
        temp = (int) deviceState.getTemp();
        power = deviceState.getPower();
        status = deviceState.getStatus();
        livePower = deviceState.getLivePower();
        liveTemp = deviceState.getLiveTemp();
        leftTime = deviceState.getLeftTime();
        finalTemp = deviceState.getFinalTemp();
        noUpWarning = deviceState.getNoUpWarning();
    }

    public int getNoUpWarning() {
        return noUpWarning;
    }

    public void setNoUpWarning(int noUpWarning) {
        this.noUpWarning = noUpWarning;
    }

    public Integer getSafeWarn() {
        return safeWarn;
    }

    public void setSafeWarn(Integer safeWarn) {
        this.safeWarn = safeWarn;
    }

    public float getFinalTemp() {
        return finalTemp;
    }

    public void setFinalTemp(float finalTemp) {
        this.finalTemp = finalTemp;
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



    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getLivePower() {
        return livePower;
    }

    public void setLivePower(int livePower) {
        this.livePower = livePower;
    }

    public int getLiveTemp() {
        return liveTemp;
    }

    public void setLiveTemp(int liveTemp) {
        this.liveTemp = liveTemp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public long save() {
        // The WifiBean is saved before this row, so the nested object is written first; a null
        // wifi is skipped and only this row is saved. Returns the id that SugarRecord.save
        // reports.
        if (wifi != null) {
            wifi.save();
        }
        return super.save();
    }
}
