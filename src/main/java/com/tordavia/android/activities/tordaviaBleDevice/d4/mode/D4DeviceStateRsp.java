/*
 * Carries a D4 device status as plain fields with no persistence: door, feed state, runtime,
 * battery, errors, Wi-Fi, desiccant days, feeding, food, and the ota, overall and pim values.
 * Unlike D4DeviceState, it has no block, charge, eating or percent fields, and it uses its own
 * nested WifiBean instead of the shared model class. The getters and setters only read and write
 * the public fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

public class D4DeviceStateRsp {

    public int door;
    /**
     * Same D4FeedState type as the persisted state, so a value read here can be passed to
     * D4DeviceState.setFeedState and saved with it.
     */
    public D4FeedState feedState;
    public int runtime;
    public String errorDetail;
    public int batteryStatus;
    public int batteryPower;
    public String errorMsg;
    public String errorCode;
    public int errorLevel;
    /**
     * Unlike in D4DeviceState there is no default instance, so this stays null until it is set.
     */
    public WifiBean wifi;
    public int desiccantLeftDays;
    public int feeding;
    public int food;
    public int ota;
    public int overall;
    public int pim;

    public D4FeedState getFeedState() {
        return feedState;
    }

    public void setFeedState(D4FeedState feedState) {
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

    /**
     * Plain holder of bssid, ssid and rsq values. It does not extend SugarRecord and is not the
     * WifiBean type that D4DeviceState holds and saves, so it must be converted before being
     * stored there.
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
