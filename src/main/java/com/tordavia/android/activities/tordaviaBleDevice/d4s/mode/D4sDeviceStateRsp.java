/*
 * Carries a feeder status in response form, with the same kinds of fields as D4sDeviceState but no
 * persistence and no percent, block or charge. Its wifi uses the nested WifiBean below, not the
 * model WifiBean that D4sDeviceState stores, so the two are different types and moving a value
 * across means copying bssid, rsq and ssid. feedState shares the D4sFeedState type with
 * D4sDeviceState and can be passed across directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

public class D4sDeviceStateRsp {
    public int desiccantLeftDays;
    public String errorMsg;
    public int errorLevel;
    public String errorCode;
    /**
     * No initializer, so getWifi returns null until a value is set, unlike D4sDeviceState, which
     * starts with an empty bean.
     */
    public WifiBean wifi;
    public int pim;
    public int ota;
    public int overall;
    public int batteryStatus;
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


    /**
     * Explicit no-argument constructor and the only one, so every field starts at zero or null
     * until set.
     */
    public D4sDeviceStateRsp() {
    }

    public int getConservationStatus() {
        return conservationStatus;
    }

    public void setConservationStatus(int conservationStatus) {
        this.conservationStatus = conservationStatus;
    }

    /**
     * Static nested class, so it can be created without a D4sDeviceStateRsp instance; it only
     * holds three values and has no save method.
     */
    public static class WifiBean {

        public String bssid;
        /**
         * rsq is kept as a raw int with no range check here.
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

    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }
}
