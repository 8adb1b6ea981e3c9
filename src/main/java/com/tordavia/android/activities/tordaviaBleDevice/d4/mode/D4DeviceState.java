/*
 * Holds a D4 device's status as a Sugar ORM record: door, feed totals, battery, errors, Wi-Fi,
 * desiccant days and similar int values. It can be built empty or copied from a HomeDeviceStatus.
 * save() stores the attached feed state and Wi-Fi objects before it writes the row itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

public class D4DeviceState extends SugarRecord {

    public int door;
    public D4FeedState feedState;
    public int block;
    public int charge;
    public int eating;
    public int runtime;
    public String errorDetail;
    public int batteryStatus;
    public int batteryPower;
    public String errorMsg;
    public String errorCode;
    public int errorLevel;
    /**
     * Starts as a fresh WifiBean, but the HomeDeviceStatus constructor replaces it with whatever
     * status.getWifi() returns.
     */
    public WifiBean wifi = new WifiBean();
    public int desiccantLeftDays;
    public int feeding;
    public int food;

    /**
     * No-argument constructor, which Sugar ORM needs in order to create instances when loading
     * rows.
     */
    public D4DeviceState() {}

    /**
     * Copies only the values HomeDeviceStatus provides; door, feedState, block, charge, eating,
     * runtime and feeding stay at 0 or null.
     */
    public D4DeviceState(HomeDeviceStatus status) {
        this.desiccantLeftDays = status.getDesiccantLeftDays();
        this.errorMsg = status.getErrorMsg();
        this.errorLevel = status.getErrorLevel();
        this.errorCode = status.getErrorCode();
        this.wifi = status.getWifi();
        // pim, percent, ota and overall are declared below the constructor, but they are ordinary
        // instance fields, so assigning them here is valid.
        this.pim = status.getPim();
        this.percent = status.getPercent();
        this.ota = status.getOta();
        this.overall = status.getOverall();
        this.batteryStatus = status.getBatteryStatus();
        this.food = status.getFood();
        this.errorDetail = status.getErrorDetail();
        this.batteryPower = status.getBatteryPower();
    }

    public int ota;
    public int overall;
    public int percent;
    public int pim;

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
    }

    public D4FeedState getFeedState() {
        return feedState;
    }

    public void setFeedState(D4FeedState feedState) {
        this.feedState = feedState;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getEating() {
        return eating;
    }

    public void setEating(int eating) {
        this.eating = eating;
    }

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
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

    /**
     * Saves the children first. Sugar ORM stores a SugarRecord-typed field such as feedState by
     * that record's id, so the child needs an id before this row is written, and wifi is saved the
     * same way. A null child is skipped. The id from the superclass save is returned.
     */
    @Override
    public long save() {
        if (feedState != null) {
            feedState.save();
        }
        if (wifi != null) {
            wifi.save();
        }
        return super.save();
    }
}
