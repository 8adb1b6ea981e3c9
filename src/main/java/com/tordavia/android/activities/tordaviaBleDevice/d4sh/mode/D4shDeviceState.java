/*
 * Persists one device's status as a Sugar ORM record: battery, error, food, door, feeding and
 * connection figures, plus a nested feed-state record and a wifi object. It can be built empty for
 * the ORM or copied from a HomeDeviceStatus, which fills only a subset of fields. Saving cascades:
 * save first stores the feed state and wifi objects and then this row, so callers only need to
 * call save on this object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.orm.SugarRecord;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceStatus;
import com.tordavia.android.model.WifiBean;

public class D4shDeviceState extends SugarRecord {

    public int batteryStatus;
    public int runtime;
    public String errorCode;
    public int ota;
    public int pim;
    public int percent;
    public int desiccantLeftDays;
    public int overall;
    /**
     * Starts as an empty WifiBean, so getWifi is non-null on a fresh instance. The
     * HomeDeviceStatus constructor and setWifi replace it with whatever they are given.
     */
    public WifiBean wifi = new WifiBean();
    /**
     * Boxed, so unlike the int fields it can hold null, which is its value until set.
     */
    public Integer agree;
    public int block;

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public Integer getAgree() {
        return agree;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }

    public int food1;
    public int food2;


    public int charge;
    //吃饭状态
    public int eating;
    public int feeding;
    /**
     * A separate Sugar record. It is only saved when this object's save runs and the field is
     * non-null.
     */
    public D4shFeedState feedState;
    
    
    public String errorMsg;
    
    public int door;
    
    public int batteryPower;

    public int conservationStatus;
    
    public String errorDetail;
    
    public long offlineTime;

    public long cameraStatus;
    public int food;

    public int errorLevel;
    
    public int versionNo;

    public int getFood() {
        return food;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public long getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(long cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    /**
     * The no-argument form lets the ORM create instances when reading rows.
     */
    public D4shDeviceState() {

    }
   

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
    }

    public D4shFeedState getFeedState() {
        return feedState;
    }

    public void setFeedState(D4shFeedState feedState) {
        this.feedState = feedState;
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


    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * Copies sixteen fields and throws NullPointerException at the first line if status is null.
     * Runtime, agree, block, charge, eating, feeding, feedState, door, offlineTime, cameraStatus
     * and versionNo keep their defaults, so feedState stays null and a later save skips it. The
     * wifi field takes the status's object in place of the default one.
     */
    public D4shDeviceState(HomeDeviceStatus status) {
        desiccantLeftDays = status.getDesiccantLeftDays();
        errorMsg = status.getErrorMsg();
        errorLevel = status.getErrorLevel();
        errorCode = status.getErrorCode();
        wifi = status.getWifi();
        pim = status.getPim();
        percent = status.getPercent();
        ota = status.getOta();
        overall = status.getOverall();
        batteryStatus = status.getBatteryStatus();
        food1 = status.getFood1();
        food2 = status.getFood2();
        food = status.getFood();
        errorDetail = status.getErrorDetail();
        batteryPower = status.getBatteryPower();
        conservationStatus = status.getConservationStatus();
    }

    @Override
    public long save() {
        // Children are saved first, so each has its own stored row before this one is written. A
        // null child is skipped rather than saved.
        if (feedState != null) {
            feedState.save();
        }
        if (wifi != null) {
            wifi.save();
        }
        // Returns the id the ORM gives this row, and the children's save results are discarded.
        return super.save();
    }
}
