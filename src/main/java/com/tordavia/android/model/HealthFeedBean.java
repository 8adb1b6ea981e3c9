package com.tordavia.android.model;

public class HealthFeedBean {
    private int feedAmount;
    private String relateDevices;
    private int requiredEnergy;
    private ScheduleBean schedule;

    public int getFeedAmount() {
        return feedAmount;
    }

    public String getRelateDevices() {
        return relateDevices;
    }

    public int getRequiredEnergy() {
        return requiredEnergy;
    }

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleBean schedule) {
        this.schedule = schedule;
    }
}
