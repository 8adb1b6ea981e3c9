/*
 * Persists a device's live status through Sugar ORM: power, liquid, temperature, humidity, error
 * details, Wi-Fi data and several numeric state fields. It can be filled field by field through
 * setters or copied from a HomeDeviceStatus. save() writes the nested WifiBean before the state
 * row itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

import java.io.Serializable;

public class K2DeviceState extends SugarRecord implements Serializable {

    public double refresh;

    public double getRefresh() {
        return refresh;
    }

    public void setRefresh(double refresh) {
        this.refresh = refresh;
    }

    public int leftDay;

    public int getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    public int errorLevel;

    public String errorCode;//错误码

    public String errorMsg;//错误描述
    public int power;
    public int liquid;
    public int temp;// 水温
    public int humidity;// 湿度
    /**
     * Starts as an empty WifiBean, but the copy constructor and setWifi can replace it with null,
     * which save() tolerates.
     */
    public WifiBean wifi = new WifiBean();
    public int overall;
    public int pim;
    public int ota;
    public int state;
    public String errorDetail;//错误详情

    /**
     * Copies the status, error and Wi-Fi fields from the home status. refresh, leftDay, humidity
     * and state are not copied and stay 0.
     */
    public K2DeviceState(HomeDeviceStatus k2DeviceState) {
        this.mode = k2DeviceState.getMode();
        this.ota = k2DeviceState.getOta();
        this.pim = k2DeviceState.getPim();
        this.overall = k2DeviceState.getOverall();
        this.errorMsg = k2DeviceState.getErrorMsg();
        this.errorLevel = k2DeviceState.getErrorLevel();
        this.errorCode = k2DeviceState.getErrorCode();
        this.wifi = k2DeviceState.getWifi();
        this.errorDetail = k2DeviceState.getErrorDetail();
        // If the source temperature has a fraction, the int cast truncates it toward zero, e.g.
        // 25.7 becomes 25.
        this.temp = (int) k2DeviceState.getTemp();
        this.liquid = k2DeviceState.getLiquid();
        this.power = k2DeviceState.getPower();
    }

    /**
     * No-argument constructor, which Sugar ORM needs in order to build instances when loading
     * rows.
     */
    public K2DeviceState() {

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

    public int getLiquid() {
        return liquid;
    }

    public void setLiquid(int liquid) {
        this.liquid = liquid;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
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

    public int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Saves the Wi-Fi record first, skipping it when it is null, and then this row. The value
     * returned is the row id from SugarRecord.save.
     */
    @Override
    public long save() {
        if (wifi != null) {
            wifi.save();
        }
        return super.save();
    }
}
