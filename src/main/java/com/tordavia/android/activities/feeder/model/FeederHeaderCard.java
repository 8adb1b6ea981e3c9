/*
 * List card holding a day, a device id and a state, each changeable through setters. It passes 0
 * to BaseCard, unlike the empty card's -1 and the item card's 261.
 */
package com.tordavia.android.activities.feeder.model;

import com.tordavia.android.activities.base.adapter.BaseCard;

public class FeederHeaderCard extends BaseCard {

    public int     day;
    public long    deviceId;
    public int     state;

    public FeederHeaderCard(int day, long deviceId, int state) {
        super(0);
        this.day = day;
        this.deviceId = deviceId;
        this.state = state;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
