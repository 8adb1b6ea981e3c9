package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.orm.SugarRecord;

import java.util.List;

/**
 * Stored eat statistic items for one device and one day.
 */
public class D4sEatStatisticRsp extends SugarRecord {

    public long deviceId;
    public int day;
    public List<D4sStatisticItem> items;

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

    public List<D4sStatisticItem> getItems() {
        return items;
    }

    public void setItems(List<D4sStatisticItem> items) {
        this.items = items;
    }

}
