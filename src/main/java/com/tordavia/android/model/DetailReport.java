/*
 * Holds a read-only report with two parts, sleep and walk-play. Each part has a summary text, an
 * int time and an int reference value. There are no setters.
 */
package com.tordavia.android.model;

public class DetailReport {
    private String sleepSummary;
    private int sleepTime;
    private int sleepTimeReference;
    private String walkplaySummary;
    private int walkplayTime;
    private int walkplayTimeReference;

    public String getSleepSummary() {
        return sleepSummary;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public int getSleepTimeReference() {
        return sleepTimeReference;
    }

    public String getWalkplaySummary() {
        return walkplaySummary;
    }

    public int getWalkplayTime() {
        return walkplayTime;
    }

    public int getWalkplayTimeReference() {
        return walkplayTimeReference;
    }
}
