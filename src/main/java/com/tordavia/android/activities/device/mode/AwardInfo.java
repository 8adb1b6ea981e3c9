/*
 * Serializable award record holding two ids, a plan name, a duration and a unit. The string
 * getters return "" for null, and the numeric fields read as 0 when never set.
 */
package com.tordavia.android.activities.device.mode;

import java.io.Serializable;

public class AwardInfo implements Serializable {
    public int bsAwardId;
    public int awardId;
    public String planName;
    public long duration;
    public String unit;

    public int getAwardId() {
        return awardId;
    }

    public int getBsAwardId() {
        return bsAwardId;
    }

    public void setBsAwardId(int bsAwardId) {
        this.bsAwardId = bsAwardId;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    /**
     * Because this getter and getUnit never return null, an unset value cannot be told apart from
     * an empty string.
     */
    public String getPlanName() {
        return planName == null ? "" : planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
