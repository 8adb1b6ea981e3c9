/*
 * Plain data shape for a device-state response, with the same fields as the stored D3DeviceState
 * except that it has door and lacks percent. It does not extend SugarRecord, so none of it is
 * persisted. Its wifi uses the nested WifiBean declared at the end, not the model WifiBean that
 * D3DeviceState holds. Moving data between the two types therefore has to map bssid, rsq and ssid
 * field by field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

public class D3DeviceStateRsp {
    /**
     * D3FeedState is a SugarRecord, but holding it here does not save it. It is only stored when
     * something calls its save.
     */
    public D3FeedState feedState;
    public D3Broadcast broadcast;
    public int block;
    public int charge;
    /**
     * door exists only in this response type; D3DeviceState has no field for it, so it is dropped
     * when data is copied across.
     */
    public int door;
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
     * This field is left null unless it is set, unlike the stored record, which starts with an
     * empty wifi object.
     */
    public WifiBean wifi;
    public int desiccantLeftDays;
    public int feeding;
    public int food;
    public int ota;
    public int overall;
    /**
     * There is no percent field here, so this response cannot supply the percent that
     * D3DeviceState keeps.
     */
    public int pim;

    public D3FeedState getFeedState() {
        return feedState;
    }

    public void setFeedState(D3FeedState feedState) {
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

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public D3Broadcast getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(D3Broadcast broadcast) {
        this.broadcast = broadcast;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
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

    public int getEating() {
        return eating;
    }

    public void setEating(int eating) {
        this.eating = eating;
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

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * This returns the nested WifiBean type, so it cannot be assigned straight to D3DeviceState's
     * wifi without conversion.
     */
    public WifiBean getWifi() {
        return wifi;
    }

    public void setWifi(WifiBean wifi) {
        this.wifi = wifi;
    }

    /**
     * A static nested class, so it can be created without an outer instance. It has only public
     * fields with matching accessors.
     */
    public static class WifiBean{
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
