/*
 * SugarRecord stored in table "FeederDayData" holding amount, realAmount and realAmountFormatValue
 * for one owner, device and day, plus a needUpdate flag.
 */
package com.tordavia.android.activities.feeder.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "FeederDayData")
public class FeederDayData extends SugarRecord {

    /**
     * ownerId, deviceId and day must be non-null but none is unique, so the schema alone allows
     * several rows for the same owner, device and day.
     */
    @Column(name = "ownerId", notNull = true, unique = false) public long ownerId;
    @Column(name = "deviceId", notNull = true, unique = false) public long deviceId;
    @Column(name = "day", notNull = true, unique = false) public int     day;
    public int     amount;
    public int     realAmount;
    public int     realAmountFormatValue;
    /**
     * Starts true, so a new object is marked for update until a caller clears it.
     */
    public boolean needUpdate = true;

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
        // Leaves out realAmountFormatValue.
        return "FeederDayData{" + "id=" + getId() +
                ", ownerId=" + ownerId +
                ", deviceId=" + deviceId +
                ", day=" + day +
                ", amount=" + amount +
                ", realAmount=" + realAmount +
                ", needUpdate=" + needUpdate +
                '}';
    }
}
