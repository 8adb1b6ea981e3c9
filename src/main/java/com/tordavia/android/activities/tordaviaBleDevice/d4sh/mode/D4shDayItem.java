/*
 * Holds one entry of a day list: a type code, a time, an arbitrary payload, a selected flag, a
 * chosen position and an optional time zone. Equality and hashing use only type and time. Sorting
 * goes through unifyTimeUnit, which turns values above one day into seconds of the day using this
 * item's time zone, and orders items from the latest to the earliest.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;

import java.util.Objects;
import java.util.TimeZone;

public class D4shDayItem implements Comparable {
    public int type;

    public int time;
    public Object bean;
    public TimeZone timeZone;
    
    public int choosePosition;

    public int getChoosePosition() {
        return choosePosition;
    }

    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
    }

    public D4shDayItem() {
    }

    public D4shDayItem(int type, int time, Object bean, boolean state) {
        this.type = type;
        this.time = time;
        this.bean = bean;
        this.state = state;
    }

    public D4shDayItem(int type, int time, Object bean, boolean state, TimeZone timeZone) {
        this.type = type;
        this.time = time;
        this.bean = bean;
        this.state = state;
        this.timeZone = timeZone;
    }

    /**
     * 是否选中
     */
    public boolean state;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public Object getBean() {
        return bean;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // A subclass instance never equals a plain D4shDayItem, because the classes must match
        // exactly.
        if (obj == null || getClass() != obj.getClass()) return false;

        D4shDayItem bean = (D4shDayItem) obj;

        // Payload, state, choosePosition and timeZone are ignored, so two items with the same type
        // and time are equal even when their payloads differ, and hashCode hashes the same two
        // fields to stay consistent.
        return (type != bean.type || time != bean.time) ? false : true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, time);
    }

    @Override
    public int compareTo(Object o) {
        // Passing anything other than a D4shDayItem throws ClassCastException here.
        D4shDayItem bean = (D4shDayItem) o;
        // Sorts in descending order. For times 100 and 200, item100.compareTo(item200) sees 200 >
        // 100 and returns 1, so item100 sorts after item200. Both times are converted with this
        // item's timeZone, and items of different type but equal unified time compare as 0.
        if (unifyTimeUnit(bean.time) > unifyTimeUnit(time)) {
            return 1;
        } else if (unifyTimeUnit(bean.time) < unifyTimeUnit(time)) {
            return -1;
        } else {
            return 0;
        }
    }

    // Values larger than one day are timestamps and get converted to seconds of the day
    public final int unifyTimeUnit(int time) {
        // Exactly 86400 is returned unchanged, while 86401 is converted. The timeZone field is
        // passed on as it is, even when it is null.
        if (time > 24 * 60 * 60) {
            return TimeUtils.getInstance().timeStampToSeconds(time, timeZone);
        } else {
            return time;
        }
    }

    public int getUnifyTime() {
        return unifyTimeUnit(time);
    }
}
