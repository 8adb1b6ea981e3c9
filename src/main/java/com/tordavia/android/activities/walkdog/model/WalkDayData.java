/*
 * A Sugar ORM record of one owner's walking figures for a day. Its accessors only read and write
 * the public fields, and storing or loading goes through the inherited SugarRecord methods. The
 * goal setting screen writes its chosen goal into today's record.
 */
package com.tordavia.android.activities.walkdog.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Daily walking totals of one owner for one day (walks recorded with the phone).
 */
@Table(
        name = "WalkDayData"
)
public class WalkDayData extends SugarRecord {
    /**
     * Neither ownerId nor day is unique, so the table itself does not stop two rows for the same
     * owner and day.
     */
    @Column(
            name = "ownerId",
            notNull = true,
            unique = false
    )
    public long ownerId;
    /**
     * The goal screen looks up today's record with an int parsed from a date string, so the day
     * must fit an int.
     */
    @Column(
            name = "day",
            notNull = true,
            unique = false
    )
    public int day;
    /**
     * These fields carry no column annotation, so no notNull rule applies to them.
     */
    public int distance;
    public int duration;
    public int times;
    public String lastKey;
    /**
     * The goal screen sets this to (index + 1) * 5 minutes, so a picker index of 11 gives 60,
     * within 5 to 300.
     */
    public int goal;
    public boolean needUpdate;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getLastKey() {
        return lastKey;
    }

    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }

    public void setGoal(int goal) {
        this.goal = goal;
    }

    public int getGoal() {
        return goal;
    }

    public void setNeedUpdate(boolean needUpdate){
        this.needUpdate = needUpdate;
    }

    public boolean isNeedUpdate(){
        return needUpdate;
    }
}
