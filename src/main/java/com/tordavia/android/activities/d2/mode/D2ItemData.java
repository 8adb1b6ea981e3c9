/*
 * A Sugar ORM record for one feeding item of a device on a given day and time: planned and real
 * amount, source, status, completion and error fields, and per-pet amounts. Status 3 is
 * time-limited. setStatus(3) stamps a start time, and getStatus later turns the status into 0 once
 * a span derived from the amount has passed. Per-pet amounts live in an unmapped list, and save()
 * stores them as a JSON string. getPetAmount decodes that string again whenever the list is null,
 * so the list is what survives a reload.
 */
package com.tordavia.android.activities.d2.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.device.mode.PetAmountItem;
import com.tordavia.android.utils.TordaviaLog;

import java.util.List;

public class D2ItemData extends SugarRecord {
    /**
     * ownerId, deviceId, day, time and status are non-null, non-unique named columns. All other
     * fields use the default mapping.
     */
    @Column(name = "ownerId", notNull = true, unique = false)
    public long ownerId;
    @Column(name = "deviceId", notNull = true, unique = false)
    public long deviceId;
    @Column(name = "day", notNull = true, unique = false)
    public int day;
    @Column(name = "time", notNull = true, unique = false)
    public int time;
    public int amount;
    public String name;
    public int src;
    /**
     3: 喂食中, 超过喂食时间后变为 0
     */
    @Column(name = "status", notNull = true, unique = false)
    public int status;
    public String completedAt;
    public String errCode;
    public String errMsg;
    public int realAmount;
    public String itemId;
    /**
     * Starts true on every new instance.
     */
    public boolean needShowError = true;

    public String timeString;
    public int isExecuted;

    /**
     * Set only by setStatus(3). If status is 3 while this is still 0 (for example, when the public
     * field was assigned directly), the gap in getStatus equals the whole current epoch time, so
     * the first read returns 0.
     */
    public long feedStartTimeMillis;//开始喂食的时间,毫秒

    public int getIsExecuted() {
        return isExecuted;
    }

    public void setIsExecuted(int isExecuted) {
        this.isExecuted = isExecuted;
    }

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
     * Setting 3 again restarts the clock. Other values leave the old timestamp in place.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 3) {
            feedStartTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * This getter can change state. When status is 3 and the span has run out, it writes 0 into
     * the field, so later reads skip the check. The change is stored only by a later save(). When
     * amount is 0 or less, status 3 is never cleared here.
     */
    public int getStatus() {
        if (status == 3 && amount > 0) {
            // Integer division truncates first. For example, amount 12 gives 12 / 5 = 2, then 2 *
            // 5000000 = 10,000,000 ms. An amount of 1 to 4 gives 0 ms, so any positive elapsed
            // time clears the status.
            long feedingTime = amount / 5 * 5000000;
            TordaviaLog.d("id " + itemId + " feeding time : " + feedingTime + "  gap time: "
                    + (System.currentTimeMillis() - feedStartTimeMillis));
            // Elapsed milliseconds since the stamp are compared with the span, and the status
            // resets only when the elapsed time is strictly greater.
            if (System.currentTimeMillis() - feedStartTimeMillis > feedingTime) {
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

    @Ignore
    public List<PetAmountItem> petAmount;

    /**
     * 用于保存与获取PetAmount
     */
    public String petAmountJson;

    /**
     * The in-memory list wins. Otherwise the JSON is decoded anew on each call, and the result is
     * not cached in petAmount. A null or empty JSON string gives null.
     */
    public List<PetAmountItem> getPetAmount() {
        if (petAmount != null) {
            return petAmount;
        }
        if (!TextUtils.isEmpty(petAmountJson)) {
            return new Gson().fromJson(petAmountJson, new TypeToken<List<PetAmountItem>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Changes only the in-memory list. The JSON is rewritten at the next save().
     */
    public void setPetAmount(List<PetAmountItem> petAmount) {
        this.petAmount = petAmount;
    }

    /**
     * JSON is refreshed only when the list is non-null. After setPetAmount(null), the old JSON
     * stays, and getPetAmount returns its decoded value again.
     */
    @Override
    public long save() {
        if (petAmount != null) {
            this.petAmountJson = new Gson().toJson(petAmount);
        }
        return super.save();
    }

    /**
     * The id, petAmount, timeString, isExecuted and needShowError are left out of this string.
     */
    @Override
    public String toString() {
        return "D2ItemData{" +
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
