/*
 * A Sugar ORM record that holds a snapshot of a device's status: feeding, food and overall values,
 * a WifiBean, OTA and percent values, battery power and status, error message, code, detail, level
 * and priority, desiccant days left, and pim. A record is either built empty and filled through
 * setters, or copied in one step from a HomeDeviceStatus. Saving first saves the WifiBean it
 * holds, if there is one, and then saves the record itself through SugarRecord. Apart from save,
 * the accessors only read or write fields.
 */
package com.tordavia.android.activities.d2.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

public class D2DeviceState extends SugarRecord {

    public int feeding;
    public int food;
    public int overall;
    /**
     * A default instance starts with a new, non-null WifiBean. The copying constructor replaces it
     * with whatever the status returns, which may be null.
     */
    public WifiBean wifi = new WifiBean();
    public int percent;
    public int ota;
    public int batteryPower;
    public int batteryStatus;
    public String errorMsg;
    public String errorCode;
    public String errorDetail;
    public int errorLevel;
    public int errorPriority;
    public int desiccantLeftDays;
    public int pim;

    /**
     * Sugar ORM builds records through a no-argument constructor when it loads rows, so this empty
     * constructor has to stay.
     */
    public D2DeviceState() {
    }

    /**
     * Copies thirteen of the fifteen fields. feeding and errorPriority are not copied and stay 0
     * until their setters are called. wifi holds the same object that state.getWifi() returns.
     */
    public D2DeviceState(HomeDeviceStatus state) {
        desiccantLeftDays = state.getDesiccantLeftDays();
        errorMsg = state.getErrorMsg();
        errorLevel = state.getErrorLevel();
        errorCode = state.getErrorCode();
        wifi = state.getWifi();
        pim = state.getPim();
        percent = state.getPercent();
        ota = state.getOta();
        overall = state.getOverall();
        batteryStatus = state.getBatteryStatus();
        food = state.getFood();
        errorDetail = state.getErrorDetail();
        batteryPower = state.getBatteryPower();
    }

    /**
     * The bean is saved before this record so both are written in one call. A null wifi is
     * skipped, and the value returned is this record's id from super.save().
     */
    @Override
    public long save() {
        if (wifi != null) {
            wifi.save();
        }
        return super.save();
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public void setErrorLevel(int errorLevel) {
        this.errorLevel = errorLevel;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }

    public int getDesiccantLeftDays() {
        return desiccantLeftDays;
    }

    public void setDesiccantLeftDays(int desiccantLeftDays) {
        this.desiccantLeftDays = desiccantLeftDays;
    }

    public int getErrorPriority() {
        return errorPriority;
    }

    public void setErrorPriority(int errorPriority) {
        this.errorPriority = errorPriority;
    }

    public int getFeeding() {
        return feeding;
    }

    public void setFeeding(int feeding) {
        this.feeding = feeding;
    }

    public int getFood() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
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

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }
}
