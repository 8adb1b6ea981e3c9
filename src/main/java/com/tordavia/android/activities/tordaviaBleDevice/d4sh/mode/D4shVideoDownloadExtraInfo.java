/*
 * Serializable holder for a start time and a mark, plus an optional end time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import java.io.Serializable;

public class D4shVideoDownloadExtraInfo implements Serializable {

    public long startTime;

    public long mark;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    /**
     * A boxed Long so it can be null. The no-argument and two-argument constructors leave it null,
     * whereas startTime and mark default to 0.
     */
    public Long endTime;

    public D4shVideoDownloadExtraInfo(long startTime, long mark) {
        this.startTime = startTime;
        this.mark = mark;
    }

    public D4shVideoDownloadExtraInfo() {

    }

    public D4shVideoDownloadExtraInfo(long startTime, long mark, Long endTime) {
        this.startTime = startTime;
        this.mark = mark;
        this.endTime = endTime;
    }
}
