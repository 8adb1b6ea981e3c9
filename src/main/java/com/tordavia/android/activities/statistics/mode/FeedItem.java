/*
 * Flattens one feeding record into a standalone object. The constructor copies six values from a
 * FeedStatisticResult.ItemsListBean, after which the two objects are independent; plain getters
 * and setters then expose the copied values.
 */
package com.tordavia.android.activities.statistics.mode;

public class FeedItem {

    public String deviceType;
    public int realAmount;
    public int src;
    public int time;
    /**
     * Kept as a long, so the bean's getDeviceId() must return a type that widens to long.
     */
    public long deviceId;
    public String deviceName;

    /**
     * The bean must not be null, since each line reads from it; later changes to the bean do not
     * reach this object.
     */
    public FeedItem(FeedStatisticResult.ItemsListBean itemsListBean) {
        deviceType = itemsListBean.getDeviceType();
        realAmount = itemsListBean.getRealAmount();
        src = itemsListBean.getSrc();
        time = itemsListBean.getTime();
        deviceId = itemsListBean.getDeviceId();
        deviceName = itemsListBean.getDeviceName();
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
