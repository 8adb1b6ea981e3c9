/*
 * One temperature sample for a device at a record time. All fields are boxed, so each stays null
 * until set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

public class R2WorkData {

    public Long deviceId;
    public Long recordTime;
    /**
     * Null until set; unboxing a null value into a float would throw NullPointerException.
     */
    public Float temp;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }

    public Float getTemp() {
        return temp;
    }

    public void setTemp(Float temp) {
        this.temp = temp;
    }

}
