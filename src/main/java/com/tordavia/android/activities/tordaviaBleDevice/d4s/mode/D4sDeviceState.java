/*
 * Persists a feeder's latest status as a Sugar ORM record: error fields, wifi, food levels,
 * battery, conservation, door, feeding and other flags, plus a nested feed state. It can be filled
 * field by field through setters or copied in one step from a HomeDeviceStatus. Its save writes
 * the nested feed state and wifi records before the state row itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

public class D4sDeviceState extends SugarRecord {

    public int desiccantLeftDays;
    public String errorMsg;
    public int errorLevel;
    public String errorCode;
    /**
     * Starts as an empty WifiBean, so getWifi is non-null on fresh objects; the HomeDeviceStatus
     * constructor replaces it with whatever that status returns.
     */
    public WifiBean wifi = new WifiBean();
    public int pim;
    /**
     * percent is present here but not in D4sDeviceStateRsp, as are block and charge, so those
     * three have no counterpart to copy from a response.
     */
    public int percent;
    public int ota;
    public int overall;
    public int batteryStatus;

    public int getFood1() {
        return food1;
    }

    public void setFood1(int food1) {
        this.food1 = food1;
    }

    public int getFood2() {
        return food2;
    }

    public void setFood2(int food2) {
        this.food2 = food2;
    }

    public int food1;
    public int food2;
    public String errorDetail;
    public int batteryPower;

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

    public int eating;
    public int runtime;
    public int conservationStatus;
    public D4sFeedState feedState;

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
    }

    public int door;
    public int getFeeding() {
        return feeding;
    }

    public void setFeeding(int feeding) {
        this.feeding = feeding;
    }

    public int feeding;

    public D4sFeedState getFeedState() {
        return feedState;
    }

    public void setFeedState(D4sFeedState feedState) {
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

    public int block;
    public int charge;


    /**
     * No-argument constructor that Sugar ORM uses to create instances when loading rows.
     */
    public D4sDeviceState() {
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

    public int getConservationStatus() {
        return conservationStatus;
    }

    public void setConservationStatus(int conservationStatus) {
        this.conservationStatus = conservationStatus;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }
    /**
     * Copies fifteen fields from the home status; eating, runtime, feedState, door, feeding, block
     * and charge are not copied and stay 0 or null. A null deviceStatus throws
     * NullPointerException on the first getter call.
     */
    public D4sDeviceState(HomeDeviceStatus deviceStatus) {
        this.desiccantLeftDays = deviceStatus.getDesiccantLeftDays();
        this.errorMsg = deviceStatus.getErrorMsg();
        this.errorLevel = deviceStatus.getErrorLevel();
        this.errorCode = deviceStatus.getErrorCode();
        this.wifi = deviceStatus.getWifi();
        this.pim = deviceStatus.getPim();
        this.percent = deviceStatus.getPercent();
        this.ota = deviceStatus.getOta();
        this.overall = deviceStatus.getOverall();
        this.batteryStatus = deviceStatus.getBatteryStatus();
        this.food1 = deviceStatus.getFood1();
        this.food2 = deviceStatus.getFood2();
        this.errorDetail = deviceStatus.getErrorDetail();
        this.batteryPower = deviceStatus.getBatteryPower();
        this.conservationStatus = deviceStatus.getConservationStatus();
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

    @Override
    public long save() {
        // Nested records are written first, so each has been saved by the time this row is; a null
        // feedState or wifi is skipped instead of throwing.
        if (feedState != null) {
            feedState.save();
        }
        if (wifi != null) {
            wifi.save();
        }
        // Returns what SugarRecord.save returns, the id of the saved row.
        return super.save();
    }
}
