/*
 * Stores a device-status snapshot as a Sugar ORM record. A record is either built empty or filled
 * from a HomeDeviceStatus. Its save writes the nested feed-state, wifi and broadcast objects
 * before writing its own row. Most members are plain getters and setters over the public fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

public class D3DeviceState extends SugarRecord {
    public D3FeedState feedState;
    public D3Broadcast broadcast;
    public int block;
    public int charge;
    public int weight;
    public int eating;
    public int runtime;
    public String errorDetail;
    public int batteryStatus;
    public int batteryPower;
    public String errorMsg;
    public String errorCode;
    public int errorLevel;
    /**
     * A record built with the no-argument constructor starts with a non-null wifi object. The
     * HomeDeviceStatus constructor replaces it with whatever the status returns, which may be
     * null.
     */
    public WifiBean wifi = new WifiBean();
    public int desiccantLeftDays;
    public int feeding;
    public int food;
    public int ota;
    public int overall;
    public int percent;
    public int pim;


    public D3DeviceState() {}

    /**
     * Only part of the status is copied. feedState, broadcast, block, charge, weight, eating,
     * runtime and feeding keep their defaults (null or 0). Callers must set them through the
     * setters if they need them.
     */
    public D3DeviceState(HomeDeviceStatus status) {
        this.desiccantLeftDays = status.getDesiccantLeftDays();
        this.errorMsg = status.getErrorMsg();
        this.errorLevel = status.getErrorLevel();
        this.errorCode = status.getErrorCode();
        this.wifi = status.getWifi();
        this.pim = status.getPim();
        this.percent = status.getPercent();
        this.ota = status.getOta();
        this.overall = status.getOverall();
        this.batteryStatus = status.getBatteryStatus();
        this.food = status.getFood();
        this.errorDetail = status.getErrorDetail();
        this.batteryPower = status.getBatteryPower();
    }

    public D3FeedState getFeedState() {
        return feedState;
    }

    public void setFeedState(D3FeedState feedState) {
        this.feedState = feedState;
    }

    public D3Broadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(D3Broadcast broadcast) {
        this.broadcast = broadcast;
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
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

    @Override
    public long save() {
        // nested records are stored before this one
        if (feedState != null) {
            // This calls D3FeedState's own save, which turns its time lists into JSON before
            // writing.
            feedState.save();
        }

        if (wifi != null) {
            // A null wifi is skipped, so a record built from a status with no wifi still saves.
            wifi.save();
        }

        if (broadcast != null) {
            // Each nested save runs before super.save below, so a failure in one of them stops
            // this row from being written.
            broadcast.save();
        }

        // This returns the id SugarRecord gives this row.
        return super.save();
    }
}
