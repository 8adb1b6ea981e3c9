/*
 * A Sugar ORM record holding one day's figures for a device under an owner: a planned amount, a
 * real amount, a formatted real-amount value and a needUpdate flag. The three @Column fields map
 * to named, non-null, non-unique columns, and the rest use SugarRecord's default field mapping.
 * Each field has a plain getter and setter.
 */
package com.tordavia.android.activities.d2.mode;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class D2DayData extends SugarRecord {

    /**
     * The annotations set unique = false, so nothing here stops two rows from sharing the same
     * owner, device and day.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    @Column(name = "deviceId", notNull = true, unique = false)
    public long deviceId;
    @Column(name = "day", notNull = true, unique = false)
    public int day;
    public int amount;
    public int realAmount;
    /**
     * Starts true on every new instance, and only setNeedUpdate changes it.
     */
    public boolean needUpdate = true;
    public int realAmountFormatValue;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setRealAmountFormatValue(int realAmountFormatValue) {
        this.realAmountFormatValue = realAmountFormatValue;
    }

    public int getRealAmountFormatValue() {
        return realAmountFormatValue;
    }

    @Override
    public String toString() {
        // getId() comes from SugarRecord. realAmountFormatValue is not part of this string.
        return "D2DayData{" +
                "id=" + getId() +
                ", ownerId=" + ownerId +
                ", deviceId=" + deviceId +
                ", day=" + day +
                ", amount=" + amount +
                ", realAmount=" + realAmount +
                ", needUpdate=" + needUpdate +
                '}';
    }
}
