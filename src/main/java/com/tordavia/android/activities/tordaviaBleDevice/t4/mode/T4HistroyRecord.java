/*
 * Models one entry of a T4 history list and defines how entries sort. Records are built through
 * one of three constructors or the setters, and compareTo orders them newest first by timestamp,
 * then by larger xTime. The timezone field, in hours, is read only inside compareTo.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.tordavia.oversea.R;

import java.util.Calendar;
import java.util.TimeZone;

public class T4HistroyRecord implements Comparable{
    public String content;
    public long timestamp;
    public float timezone;
    public int leftIcon;
    public int stateImage;
    public boolean swipeEnable;
    public long timeOut;
    public String recordDate;
    public String dateTime;

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
    }

    public int getStateImage() {
        return stateImage;
    }

    public void setStateImage(int stateImage) {
        this.stateImage = stateImage;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getTimezone() {
        return timezone;
    }

    public int getxTime() {
        return xTime;
    }

    public void setxTime(int xTime) {
        this.xTime = xTime;
    }

    /**
     * Tie-breaker for compareTo when timestamps are equal; it defaults to 0 and no constructor
     * sets it.
     */
    public int xTime;
    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Sets only the text, the date string and a fixed end icon; timestamp and xTime stay 0, so
     * such records all tie on time and on xTime, and compare as 0.
     */
    public T4HistroyRecord(String content, String dateTime){
        this.content = content;
        this.dateTime = dateTime;
        this.leftIcon = R.drawable.t4_toilet_end_icon;
    }


    public T4HistroyRecord(String content, long timestamp, int leftIcon, int stateImage, boolean swipeEnable, long timeOut, String recordDate){
        this.content = content;
        this.timestamp = timestamp;
        this.leftIcon = leftIcon;
        this.stateImage = stateImage;
        this.swipeEnable = swipeEnable;
        this.timeOut = timeOut;
        this.recordDate = recordDate;
    }

    public T4HistroyRecord(){

    }
    /**
     *按照时间前后顺序进行排列
     */
    @Override
    public int compareTo(Object o) {
        // An argument of another type throws ClassCastException, and a null one throws
        // NullPointerException when its timestamp is read.
        T4HistroyRecord t4HistroyRecord = (T4HistroyRecord) o;
        // Converts hours to milliseconds, for example 8 gives 28,800,000 and 5.5 gives 19,800,000,
        // then cast to int; only this record's timezone is used.
        float deltimezone = this.timezone * 3600 * 1000;
        TimeZone timeZone = TimeZone.getDefault();
        //通过自定义时区转换日期
        timeZone.setRawOffset((int) deltimezone);
        Calendar cal1 = Calendar.getInstance(timeZone);
        Calendar cal2 = Calendar.getInstance(timeZone);
        cal1.setTimeInMillis(this.timestamp);
        cal2.setTimeInMillis(t4HistroyRecord.timestamp);
        // Both calendars share one zone and after/before compare instants, so the raw timestamps
        // decide: this at 2000 and the other at 1000 returns -1, putting this first.
        if (cal1.after(cal2)){
            return -1;
        }
        if (cal1.before(cal2)){
            return 1;
        }
        // On equal timestamps, the other at xTime 5 and this at 3 returns 1, so the larger xTime
        // sorts first; equal xTime returns 0.
        if (t4HistroyRecord.getxTime() > getxTime()){
            return 1;
        }
        if (t4HistroyRecord.getxTime() < getxTime()){
            return -1;
        }
        return 0;
    }
}
