package com.tordavia.android.model;

// GENERATED
public class MateShareStatus {
    private String end;
    private String limit;
    private String start;
    private String week;

    public String getEnd() {
        return end;
    }

    public String getLimit() {
        return limit;
    }

    public String getStart() {
        return start;
    }

    public String getWeek() {
        return week;
    }
}
