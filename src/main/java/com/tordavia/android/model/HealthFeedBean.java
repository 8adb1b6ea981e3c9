/*
 * Holds a feed plan: feed amount, required energy, related devices and a ScheduleBean. Only
 * schedule has a setter, and getRelateDevices returns the list itself.
 */
package com.tordavia.android.model;

import java.util.List;

public class HealthFeedBean {
    private int feedAmount;
    private List<RelateDevicesBean> relateDevices;
    private int requiredEnergy;
    private ScheduleBean schedule;

    public int getFeedAmount() {
        return feedAmount;
    }

    public List<RelateDevicesBean> getRelateDevices() {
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
