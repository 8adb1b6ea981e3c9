/*
 * A Serializable bean for one pet's share of a chart bar. petTimes, petTotalTime and xTime can
 * only be set directly, since they have getters but no setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import java.io.Serializable;

/**
 * 每只宠物的如厕统计 in one bar of the chart: times, total time and the bar's x value.
 */
public class T4StatisticInfo implements Serializable, Cloneable {
    public String petId;
    public String petName;
    public int petTimes;
    public int petTotalTime;
    public int xTime;

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public int getPetTimes() {
        return petTimes;
    }

    public int getPetTotalTime() {
        return petTotalTime;
    }

    public int getxTime() {
        return xTime;
    }

    /**
     * Made public so callers can copy a bar entry. Object.clone makes a shallow copy, which is a
     * full copy here because every field is a String or an int.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
