package com.tordavia.android.activities.walkdog.model;

import java.util.List;

/**
 * A mark set during a walk: when (timeindex, createdAt), where (loc, [longitude, latitude]) and
 * how strong (0-100), and by which pet (petId). Two marks are the same mark when they were set at the same time.
 */
public class WalkMarker {
    public long timeindex;
    public String createdAt;
    public List<Double> loc;
    public int strength;
    public String petId;

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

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
        return o instanceof WalkMarker && ((WalkMarker) o).timeindex == timeindex;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(timeindex);
    }
}
