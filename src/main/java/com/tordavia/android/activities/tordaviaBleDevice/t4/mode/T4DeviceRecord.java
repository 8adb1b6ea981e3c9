/*
 * Models one litter-box device record for a pet: who it is, when it happened, an event type, and a
 * ContentBean with visit, cleaning and level details. Records can nest through subContent, which
 * holds more records of the same type. compareTo orders them newest first, so Collections.sort or
 * a sorted collection puts the latest timestamp at the front.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 功能描述：查询猫砂盆设备的记录
 */
public class T4DeviceRecord implements Comparable {
    public String petId;
    public long timestamp;
    public ContentBean content;
    public String petName;
    public String avatar;
    public int eventType;

    /**
     * Child records of the same type; null unless set, and each child carries its own timezone and
     * content.
     */
    public List<T4DeviceRecord> subContent;
    /**
     * Offset in hours, possibly fractional; compareTo turns it into milliseconds, for example 5.5
     * gives 5.5 × 3600 × 1000 = 19,800,000.
     */
    public float timezone;
    public int xTime;

    public int getxTime() {
        return xTime;
    }

    public void setxTime(int xTime) {
        this.xTime = xTime;
    }

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
    }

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

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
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

    public List<T4DeviceRecord> getSubContent() {
        return subContent;
    }

    public void setSubContent(List<T4DeviceRecord> subContent) {
        this.subContent = subContent;
    }

    // 按时间倒序排列
    @Override
    public int compareTo(Object o) {
        // The raw Comparable accepts any Object, so comparing against something that is not a
        // T4DeviceRecord throws ClassCastException at this cast.
        T4DeviceRecord temp = (T4DeviceRecord) o;
        TimeZone tz = TimeZone.getDefault();
        // Both calendars use this zone, and Calendar.after and before compare the instant in
        // milliseconds, so the result rests only on the two timestamps and not on the offset.
        tz.setRawOffset((int) (timezone * 3600 * 1000));
        final Calendar calendar1 = Calendar.getInstance(tz);
        final Calendar calendar2 = Calendar.getInstance(tz);
        calendar1.setTimeInMillis(timestamp);
        calendar2.setTimeInMillis(temp.timestamp);
        // Later comes first: timestamp 2000 against 1000 returns -1, placing 2000 ahead; swapped
        // it returns 1, and equal timestamps return 0, which a stable sort such as
        // Collections.sort keeps in input order.
        if (calendar1.after(calendar2)) {
            return -1;
        }
        if (calendar1.before(calendar2)) {
            return 1;
        }
        return 0;
    }

    /**
     * Per-record details. Primitive fields default to 0 or false when not set, while err starts as
     * an empty string and petWeight as null.
     */
    public static class ContentBean {
        /**
         * timeIn and timeOut are longs, like startTime, while interval and the weights are ints.
         */
        public long timeIn;
        public long timeOut;
        public int autoClear;
        public int interval;
        public long startTime;
        public int startReason;
        //清理信息
        public int litterWeight;//猫砂重量
        public int dumpWeight;
        public int cleanWeight;
        public int liquid;
        public int result;
        /**
         * Starts as "" instead of null, so reading it before any set never yields null, though
         * setErr can still store null.
         */
        public String err = "";
        public int box;

        /**
         * The three flags sandLack, boxFull and liquidLack default to false.
         */
        public boolean sandLack;

        public boolean boxFull;

        public boolean liquidLack;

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

        /**
         * Boxed Integer, unlike the other numbers here, so an absent weight stays null; unboxing
         * it into an int while null throws NullPointerException.
         */
        public Integer petWeight;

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

        /**
         * Declared after its accessors; like the other ints it reads 0 until set.
         */
        public int litterPercent;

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

        /**
         * Plain int with a getter and setter; 0 when never set.
         */
        public int modeTime;

        public void setModeTime(int modeTime) {
            this.modeTime = modeTime;
        }

        public int getModeTime() {
            return modeTime;
        }
    }


}
