package com.tordavia.android.model;

// GENERATED
public class DetailReport {
    private String sleepSummary;
    private String sleepTime;
    private String sleepTimeReference;
    private String walkplaySummary;
    private String walkplayTime;
    private String walkplayTimeReference;

    public String getSleepSummary() {
        return sleepSummary;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public String getSleepTimeReference() {
        return sleepTimeReference;
    }

    public String getWalkplaySummary() {
        return walkplaySummary;
    }

    public String getWalkplayTime() {
        return walkplayTime;
    }

    public String getWalkplayTimeReference() {
        return walkplayTimeReference;
    }
}
