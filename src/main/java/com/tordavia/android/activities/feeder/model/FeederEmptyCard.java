/*
 * List card for a device and day that carries a state value. It passes -1 to BaseCard, where the
 * header card passes 0 and the item card passes 261.
 */
package com.tordavia.android.activities.feeder.model;

import com.tordavia.android.activities.base.adapter.BaseCard;

public class FeederEmptyCard extends BaseCard {

    public int state;
    public int day;
    public long deviceId;

    public FeederEmptyCard(int state, int day, long deviceId) {
        super(-1);
        this.state = state;
        this.day = day;
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getDay() {
        return day;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
