package com.tordavia.android.activities.go.model;

import java.util.List;

/**
 * A mark set during a walk: when (timeindex, createdAt), where (loc, [longitude, latitude]) and
 * how strong (0-100). Two marks are the same mark when they were set at the same time.
 */
public class GoMarker {
    public long timeindex;
    public String createdAt;
    public List<Double> loc;
    public int strength;

    public long getTimeindex() {
        return timeindex;
    }

    public void setTimeindex(long timeindex) {
        this.timeindex = timeindex;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<Double> getLoc() {
        return loc;
    }

    public void setLoc(List<Double> loc) {
        this.loc = loc;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GoMarker && ((GoMarker) o).timeindex == timeindex;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(timeindex);
    }
}
