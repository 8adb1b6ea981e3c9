/*
 * Models one device event record: an event type, a millisecond timestamp, a timezone that
 * compareTo reads as hours, pet details, a ContentBean with the measured values, and an optional
 * list of nested records of the same type. compareTo orders records from latest to earliest
 * timestamp, so sorting a list of them puts the latest first. ContentBean is a plain holder whose
 * fields start at zero, false or null, apart from err.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class T3DeviceRecord implements Comparable {

    public float timezone;
    public int eventType;
    /**
     * Milliseconds since the epoch, as passed to Calendar.setTimeInMillis in compareTo.
     */
    public long timestamp;
    public T3DeviceRecord.ContentBean content;
    public String petId;
    /**
     * Child records of the same type; compareTo looks only at timestamps and ignores this list, so
     * sorting a parent list does not sort the children.
     */
    public List<T3DeviceRecord> subContent;
    public String petName;
    public String avatar;


    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T3DeviceRecord.ContentBean getContent() {
        return content;
    }

    public void setContent(T3DeviceRecord.ContentBean content) {
        this.content = content;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

    public List<T3DeviceRecord> getSubContent() {
        return subContent;
    }

    public void setSubContent(List<T3DeviceRecord> subContent) {
        this.subContent = subContent;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    // Newer records sort first
    @Override
    public int compareTo(Object o) {
        // Raw Comparable: an argument that is not a T3DeviceRecord throws ClassCastException here,
        // and a null argument throws NullPointerException when record.timestamp is read.
        T3DeviceRecord record = (T3DeviceRecord) o;
        TimeZone timeZone = TimeZone.getDefault();
        // Offset in milliseconds from this record's timezone in hours: 8.0 gives 8 * 3600 * 1000 =
        // 28,800,000 and 5.5 gives 19,800,000. The product is computed in float and truncated to
        // int.
        timeZone.setRawOffset((int) (timezone * 3600 * 1000));
        Calendar tmpCalendar = Calendar.getInstance(timeZone);
        Calendar thisCalendar = Calendar.getInstance(timeZone);
        tmpCalendar.setTimeInMillis(timestamp);
        thisCalendar.setTimeInMillis(record.timestamp);
        // Both calendars share one zone, and after/before compare the underlying millisecond
        // instants, so the result equals comparing the timestamp values in reverse. Timestamp 2000
        // against 1000 returns -1, so 2000 comes first; equal timestamps return 0.
        if (tmpCalendar.after(thisCalendar)) {
            return -1;
        } else if (tmpCalendar.before(thisCalendar)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Static nested class, so instances need no outer T3DeviceRecord and can be created on their
     * own.
     */
    public static class ContentBean {
        public long timeIn;
        public long timeOut;
        public int autoClear;
        public int interval;
        public long startTime;
        public int startReason;
        public int litterWeight;
        public int dumpWeight;
        public int cleanWeight;
        public int liquid;
        public int result;
        public boolean sandLack;
        public boolean boxFull;
        public boolean liquidLack;
        /**
         * Boxed, unlike the other numbers, so it can be null when no weight was set; unboxing a
         * null into an int throws NullPointerException.
         */
        public Integer petWeight;
        public int litterPercent;
        public int box;
        /**
         * Starts as an empty string rather than null, though setErr can still store null.
         */
        public String err = "";


        public boolean isSandLack() {
            return sandLack;
        }

        public void setSandLack(boolean sandLack) {
            this.sandLack = sandLack;
        }

        public boolean isBoxFull() {
            return boxFull;
        }

        public void setBoxFull(boolean boxFull) {
            this.boxFull = boxFull;
        }

        public boolean isLiquidLack() {
            return liquidLack;
        }

        public void setLiquidLack(boolean liquidLack) {
            this.liquidLack = liquidLack;
        }

        public Integer getPetWeight() {
            return petWeight;
        }

        public void setPetWeight(Integer petWeight) {
            this.petWeight = petWeight;
        }

        public int getLitterPercent() {
            return litterPercent;
        }

        public void setLitterPercent(int litterPercent) {
            this.litterPercent = litterPercent;
        }

        public int getBox() {
            return box;
        }

        public void setBox(int box) {
            this.box = box;
        }

        public long getTimeIn() {
            return timeIn;
        }

        public void setTimeIn(long timeIn) {
            this.timeIn = timeIn;
        }

        public long getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(long timeOut) {
            this.timeOut = timeOut;
        }

        public int getAutoClear() {
            return autoClear;
        }

        public void setAutoClear(int autoClear) {
            this.autoClear = autoClear;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStartReason() {
            return startReason;
        }

        public void setStartReason(int startReason) {
            this.startReason = startReason;
        }

        public int getLitterWeight() {
            return litterWeight;
        }

        public void setLitterWeight(int litterWeight) {
            this.litterWeight = litterWeight;
        }

        public int getDumpWeight() {
            return dumpWeight;
        }

        public void setDumpWeight(int dumpWeight) {
            this.dumpWeight = dumpWeight;
        }

        public int getCleanWeight() {
            return cleanWeight;
        }

        public void setCleanWeight(int cleanWeight) {
            this.cleanWeight = cleanWeight;
        }

        public int getLiquid() {
            return liquid;
        }

        public void setLiquid(int liquid) {
            this.liquid = liquid;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getErr() {
            return err;
        }

        public void setErr(String err) {
            this.err = err;
        }
    }
}
