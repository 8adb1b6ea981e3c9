/*
 * Stores one day's statistic items for a device as a Sugar ORM record. The item list is kept out
 * of the table and persisted as Gson JSON in itemJson.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class D4sStatistic extends SugarRecord {

    /**
     * Mapped to a non-null column named deviceId; day below likewise maps to a non-null day
     * column.
     */
    @Column(name = "deviceId", notNull = true)
    public long deviceId;

    @Column(name = "day", notNull = true)
    public int day;

    @Ignore
    public List<D4sStatisticItem> items;

    public String itemJson;

    public int refreshAgain;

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

    /**
     * Prefers the in-memory list. Only when it is null and JSON exists does it decode itemJson,
     * returning a new list on each call without caching it.
     */
    public List<D4sStatisticItem> getItems() {
        if (items == null && itemJson != null) {
            Gson gson = new Gson();
            return gson.fromJson(itemJson, new TypeToken<List<D4sStatisticItem>>() {
            }.getType());
        }
        return items;
    }

    public void setItems(List<D4sStatisticItem> items) {
        this.items = items;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    /**
     * Zero, the default for an unset field, is reported as 1; any other stored value is returned
     * unchanged.
     */
    public int getRefreshAgain() {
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
        // Serialises only a non-empty list, so a null or empty items field leaves the previous
        // itemJson in place.
        if (items != null && items.size() > 0) {
            Gson gson = new Gson();
            itemJson = gson.toJson(items);
        }
        return super.save();
    }

    public D4sStatistic() {

    }

    /**
     * Copies items, day and deviceId from the response. itemJson stays unset until save()
     * serialises the items.
     */
    public D4sStatistic(D4sEatStatisticRsp europeUSStatisticRsp) {
        this.items = europeUSStatisticRsp.getItems();
        this.day = europeUSStatisticRsp.getDay();
        this.deviceId = europeUSStatisticRsp.getDeviceId();
    }
}
