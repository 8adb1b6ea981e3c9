/*
 * Keeps one day's statistic items for a device as a Sugar ORM record, found by day and deviceId.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.orm.SugarRecord;

import java.util.List;

public class D4shEatStatisticRsp extends SugarRecord {
    public int day;
    public long deviceId;

    /**
     * Save is not overridden here, so nothing in this class writes the items list when the record
     * is saved.
     */
    public List<D4shStatisticItem> items;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public List<D4shStatisticItem> getItems() {
        return items;
    }

    public void setItems(List<D4shStatisticItem> items) {
        this.items = items;
    }

}
