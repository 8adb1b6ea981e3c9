/*
 * Sugar ORM row for one device and one day, with the per-day entries kept as a D3StatisticItem
 * list. The list is marked @Ignore, so save() writes it into itemJson with Gson and getItems()
 * parses it back when the list field is empty.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class D3Statistic extends SugarRecord {

    @Column(name = "deviceId", notNull = true)
    public long deviceId;
    @Column(name = "day", notNull = true)
    public int day;
    public int eatAmount;
    public String itemJson;
    /**
     * Sugar skips this field, so the list only persists through the itemJson copy made in save().
     */
    @Ignore
    public List<D3StatisticItem> items;

    public int refreshAgain;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getEatAmount() {
        return eatAmount;
    }

    public void setEatAmount(int eatAmount) {
        this.eatAmount = eatAmount;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }


    /**
     * Each call with a null items field parses again and returns a new list that is never stored
     * in items, so edits to that list are lost unless passed to setItems.
     */
    public List<D3StatisticItem> getItems() {
        // Falls back to the stored JSON when the list was not set directly
        if (items == null && itemJson != null) {
            return new Gson().fromJson(itemJson, new TypeToken<List<D3StatisticItem>>(){}.getType());
        }
        return items;
    }

    public void setItems(List<D3StatisticItem> items) {
        this.items = items;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public int getRefreshAgain() {
        // An unset or stored 0 reads as 1, so callers never see 0 from this getter.
        if (refreshAgain == 0) {
            return 1;
        }
        return refreshAgain;
    }

    public void setRefreshAgain(int refreshAgain) {
        this.refreshAgain = refreshAgain;
    }
    @Override
    public long save() {
        // A null or empty list leaves itemJson as it was, so emptying items and saving keeps the
        // old JSON row contents.
        if (items != null && items.size() > 0) {
            itemJson = new Gson().toJson(items);
        }
        return super.save();
    }
}
