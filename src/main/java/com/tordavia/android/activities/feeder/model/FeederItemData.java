/*
 * SugarRecord stored in table "FeederItemData" describing one feeding for an owner, device, day
 * and time, with amount, status, completion and error fields. Pet amounts are held in memory as a
 * list that the database ignores. save() writes them into petAmountJson, which getPetAmount parses
 * back when no list is held. Status 3 starts a clock in setStatus, and getStatus turns it into 0
 * once a timeout derived from the amount has passed.
 */
package com.tordavia.android.activities.feeder.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;
import com.tordavia.android.activities.device.mode.PetAmountItem;
import com.tordavia.android.utils.TordaviaLog;

import java.util.List;

@Table(name = "FeederItemData")
public class FeederItemData extends SugarRecord {

    /**
     * ownerId, deviceId, day, time and status are the annotated not-null columns; none is unique,
     * so several rows can share the same values.
     */
    @Column(name = "ownerId", notNull = true, unique = false) public long    ownerId;
    @Column(name = "deviceId", notNull = true, unique = false) public long    deviceId;
    @Column(name = "day", notNull = true, unique = false) public int     day;
    @Column(name = "time", notNull = true, unique = false) public int     time;
    public int     amount;
    public String  name;
    public int     src;

    @Column(name = "status", notNull = true, unique = false) public int status;

    public int realAmount; // 实际投喂的量
    public String  completedAt;
    public String  errCode;
    public String  errMsg;
    public String  itemId;
    public long feedStartTimeMillis; // 喂食开始的时间;
    public boolean needShowError = true;// 错误提示是否需要显示

    public String timeString;
    /**
     * Ignored by the database; petAmountJson is its stored form.
     */
    @Ignore
    public List<PetAmountItem> petAmount;

    public String petAmountJson;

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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }


    public String getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(int realAmount) {
        this.realAmount = realAmount;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Each call with 3 restarts the clock, even if the status was already 3; other values leave
     * feedStartTimeMillis as it was.
     */
    public void setStatus(int status) {
        this.status = status;
        if (this.status == 3) {
            feedStartTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * This getter can change state: once the timeout passes it sets status to 0 in memory, and the
     * database row keeps its old value until save is called. An amount of 0 or less turns the
     * check off.
     */
    public int getStatus() {
        // 计算喂食是否超时;
        if (status == 3 && amount > 0) {
            // Multiplication comes first, in long arithmetic. Example: amount 45 gives 45 *
            // 5000000 = 225,000,000, divided by 20 = 11,250,000 ms. Any amount above 0 gives a
            // timeout above 0.
            long  feedTime = amount * 5000000L / 20;
            TordaviaLog.d("id " + itemId + " feeding time : " + feedTime + "  gap time: " +
                    (System.currentTimeMillis() - feedStartTimeMillis));

            // Example: amount 45 started 12,000,000 ms ago is past 11,250,000, so status becomes
            // 0; at 10,000,000 ms it stays 3.
            if (System.currentTimeMillis() - feedStartTimeMillis > feedTime) {
                status = 0;
            }
        }
        return status;
    }

    public void setNeedShowError(boolean needShowError) {
        this.needShowError = needShowError;
    }

    public boolean isNeedShowError() {
        return needShowError;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public String getTimeString() {
        return timeString;
    }

    public List<PetAmountItem> getPetAmount() {
        // A list set in memory takes precedence over the stored JSON.
        if (null != this.petAmount) {
            return petAmount;
        } else if (!TextUtils.isEmpty(petAmountJson)) {
            // Parses again on every call, so each call returns a new list and edits to it are not
            // kept. A null or empty petAmountJson gives null.
            return new Gson().fromJson(petAmountJson, new TypeToken<List<PetAmountItem>>() {}.getType());
        }
        return null;
    }

    public void setPetAmount(List<PetAmountItem> petAmount) {
        this.petAmount = petAmount;
    }

    @Override
    public long save() {
        if (this.petAmount != null) {
            // With no list in memory the old petAmountJson is kept, so a row loaded from the
            // database keeps its pet amounts when saved again.
            petAmountJson = new Gson().toJson(petAmount);
        }
        return super.save();
    }

    @Override
    public String toString() {
        // Leaves out needShowError, timeString and the pet amounts.
        return "FeederItemData{" +
                "ownerId=" + ownerId +
                ", deviceId=" + deviceId +
                ", day=" + day +
                ", time=" + time +
                ", amount=" + amount +
                ", name='" + name + '\'' +
                ", src=" + src +
                ", status=" + status +
                ", completedAt='" + completedAt + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", realAmount=" + realAmount +
                ", itemId='" + itemId + '\'' +
                ", feedStartTimeMillis=" + feedStartTimeMillis +
                '}';
    }
}
