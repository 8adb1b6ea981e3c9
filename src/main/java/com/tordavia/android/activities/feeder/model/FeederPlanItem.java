package com.tordavia.android.activities.feeder.model;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.tordavia.android.activities.device.mode.PetAmountItem;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * One meal of a feeder's plan: when (seconds of the day), what it is called, how much (in the
 * feeder's portions; amount1 and amount2 for the two hoppers of a dual feeder), which device feeds
 * it, and how the amount is shared among the pets. Meals sort by time of day.
 */
public class FeederPlanItem implements Serializable, Comparable<FeederPlanItem> {
    public int id;
    public int amount;
    public int amount1;
    public int amount2;
    public String name;
    /** Seconds of the day: 28800 is 08:00. */
    public int time;
    public long deviceId;
    public int deviceType;
    public List<PetAmountItem> petAmount;

    public FeederPlanItem() {
    }

    public FeederPlanItem(int id, int amount, String name, int time, long deviceId, int deviceType) {
        this.id = id;
        this.amount = amount;
        this.name = name;
        this.time = time;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount1() {
        return amount1;
    }

    public void setAmount1(int amount1) {
        this.amount1 = amount1;
    }

    public int getAmount2() {
        return amount2;
    }

    public void setAmount2(int amount2) {
        this.amount2 = amount2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public List<PetAmountItem> getPetAmount() {
        return petAmount;
    }

    public void setPetAmount(List<PetAmountItem> petAmount) {
        this.petAmount = petAmount;
    }

    /**
     * The time as the phone shows times: "08:00" with a 24-hour clock, "8:00 AM" otherwise.
     */
    public String getTimeDesc(Context context) {
        if (DateFormat.is24HourFormat(context)) {
            return getTimeDescWithoutUnit();
        }
        return getTimeDescWithoutUnit() + (time / 3600 % 24 < 12 ? " AM" : " PM");
    }

    /**
     * The digits of {@link #getTimeDesc}, without AM/PM: "08:00", or "8:00" with a 12-hour clock.
     */
    public String getTimeDescWithoutUnit() {
        int hour = time / 3600 % 24;
        int minute = time % 3600 / 60;
        if (DateFormat.is24HourFormat(CommonUtils.getAppContext())) {
            return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
        }
        return String.format(Locale.ROOT, "%d:%02d", hour % 12 == 0 ? 12 : hour % 12, minute);
    }

    @Override
    public int compareTo(FeederPlanItem o) {
        return Integer.compare(time, o.time);
    }

    /** Same meal: time, name, amounts, device and pets' shares. */
    public boolean contentEquals(FeederPlanItem other) {
        return other != null && time == other.time && amount == other.amount && amount1 == other.amount1
                && amount2 == other.amount2 && deviceId == other.deviceId && deviceType == other.deviceType
                && TextUtils.equals(name, other.name) && samePetAmount(petAmount, other.petAmount);
    }

    private static boolean samePetAmount(List<PetAmountItem> a, List<PetAmountItem> b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!TextUtils.equals(a.get(i).getPetId(), b.get(i).getPetId()) || a.get(i).getAmount() != b.get(i).getAmount()) {
                return false;
            }
        }
        return true;
    }
}
