package com.tordavia.android.activities.tordaviaBleDevice.mode;

import androidx.annotation.NonNull;

/**
 * Holds one set of per-pet figures, and clone returns a field-by-field copy through Object.clone,
 * which works because the class implements Cloneable.
 */
public class T3StatisticInfo implements Cloneable{

    /**
     * inTime is a long while the other numeric fields are int, so it can hold values beyond the
     * int range.
     */
    public long inTime;
    public String petId;
    public String petName;
    public int petTimes;
    public int petTotalTime;
    public String statisticDate;
    public int xTime;

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public int getPetTimes() {
        return petTimes;
    }

    public void setPetTimes(int petTimes) {
        this.petTimes = petTimes;
    }

    public int getPetTotalTime() {
        return petTotalTime;
    }

    public void setPetTotalTime(int petTotalTime) {
        this.petTotalTime = petTotalTime;
    }

    public String getStatisticDate() {
        return statisticDate;
    }

    public void setStatisticDate(String statisticDate) {
        this.statisticDate = statisticDate;
    }

    public int getxTime() {
        return xTime;
    }

    public void setxTime(int xTime) {
        this.xTime = xTime;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }


    /**
     * Every field is a primitive or a String, and Strings cannot change, so the shallow copy from
     * super.clone shares no changeable state with the original; T3StatisticResult.clone relies on
     * this when it copies its list.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
