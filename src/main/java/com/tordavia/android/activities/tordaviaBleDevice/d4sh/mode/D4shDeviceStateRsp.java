/*
 * Holds a device status as plain public fields with getters and setters, with no ORM persistence.
 * Its fields overlap those of D4shDeviceState but lack percent, agree, block, charge and
 * versionNo. Its wifi uses a nested WifiBean class of its own, so moving data into D4shDeviceState
 * means copying fields one by one rather than assigning the wifi object. The feedState field
 * shares the D4shFeedState type, so that instance can be handed over by reference.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

public class D4shDeviceStateRsp {

    public int batteryStatus;
    public int food1;
    public int food2;

    public int runtime;
    public int desiccantLeftDays;
    public int overall;
    //吃饭状态
    public int eating;
    public int feeding;
    /**
     * The same D4shFeedState type that D4shDeviceState uses. It is a Sugar record, but nothing in
     * this class saves it.
     */
    public D4shFeedState feedState;
    public String errorMsg;
    public int door;
    public int batteryPower;
    public int conservationStatus;
    public String errorDetail;
    public String errorCode;
    /**
     * A long, matching the type of D4shDeviceState.offlineTime, so it copies across without
     * conversion.
     */
    public long offlineTime;
    public int food;
    public int errorLevel;
    public int ota;
    public int pim;
    /**
     * A long, as in D4shDeviceState, so a direct copy keeps the full value.
     */
    public long cameraStatus;
    /**
     * Unlike D4shDeviceState, this class creates no default object here, so the field stays null
     * until set.
     */
    public WifiBean wifi;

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

    public int getConservationStatus() {
        return conservationStatus;
    }

    public void setConservationStatus(int conservationStatus) {
        this.conservationStatus = conservationStatus;
    }

    public int getEating() {
        return eating;
    }

    public void setEating(int eating) {
        this.eating = eating;
    }

    public D4shFeedState getFeedState() {
        return feedState;
    }

    public void setFeedState(D4shFeedState feedState) {
        this.feedState = feedState;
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

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(int batteryStatus) {
        this.batteryStatus = batteryStatus;
    }


    public int getDesiccantLeftDays() {
        return desiccantLeftDays;
    }

    public void setDesiccantLeftDays(int desiccantLeftDays) {
        this.desiccantLeftDays = desiccantLeftDays;
    }

    public int getDoor() {
        return door;
    }

    public void setDoor(int door) {
        this.door = door;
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

    public int getPim() {
        return pim;
    }

    public void setPim(int pim) {
        this.pim = pim;
    }

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }

    public long getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(long offlineTime) {
        this.offlineTime = offlineTime;
    }

    /**
     * Static, so it can be created without an outer response instance. It has no save method and
     * is a different type from com.tordavia.android.model.WifiBean, so the two cannot be assigned
     * to each other.
     */
    public static class WifiBean {

        public String bssid;
        /**
         * An int that is stored and returned as it is, with no range check.
         */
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
