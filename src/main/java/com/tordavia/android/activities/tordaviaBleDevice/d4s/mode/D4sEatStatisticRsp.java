/*
 * Converts a day's item list to JSON with Gson when saved, and back into a list the first time
 * getItems is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

/**
 * Stored eat statistic items for one device and one day. The items list is stored only through
 * itemJson.
 */
public class D4sEatStatisticRsp extends SugarRecord {

    public long deviceId;
    public int day;
    @Ignore
    public List<D4sStatisticItem> items;

    public String itemJson;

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
        if (items == null && itemJson != null) {
            // The anonymous TypeToken subclass keeps the List<D4sStatisticItem> element type so
            // Gson builds D4sStatisticItem objects. The parsed list is cached in items, so later
            // changes to itemJson are not reread.
            items = new Gson().fromJson(itemJson, new TypeToken<List<D4sStatisticItem>>() {
            }.getType());
        }
        return items;
    }

    public void setItems(List<D4sStatisticItem> items) {
        this.items = items;
    }

    @Override
    public long save() {
        // A null items list leaves the earlier itemJson as it is, so setItems(null) followed by
        // save keeps the old stored items.
        if (items != null) {
            itemJson = new Gson().toJson(items);
        }
        return super.save();
    }

}
