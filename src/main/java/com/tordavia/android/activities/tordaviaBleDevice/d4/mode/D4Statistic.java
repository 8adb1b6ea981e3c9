/*
 * Keeps one day's statistic items for a device as a SugarRecord row, holding the items both as an
 * in-memory list and as JSON text in a stored column. The map constructor turns key/value pairs
 * into items. save serializes a non-empty list into itemJson before the row is written. getItems
 * falls back to parsing itemJson when the list is null, because the list itself is marked @Ignore
 * and is not a column.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class D4Statistic extends SugarRecord {

    @Column(name = "deviceId", notNull = true)
    public long deviceId;
    @Column(name = "day", notNull = true)
    public int day;

    /**
     * Not stored as a column; save copies it into itemJson, and getItems rebuilds from that JSON
     * when this is null.
     */
    @Ignore
    public List<D4StatisticItem> items;
    public String itemJson;
    /**
     * An unset value of 0 is reported as 1 by getRefreshAgain.
     */
    public int refreshAgain;

    public D4Statistic() {
    }

    public D4Statistic(Map<String, Object> map, String day, long deviceId) {

        List<D4StatisticItem> items = new ArrayList<>();

        // A null or empty map gives an empty list, not null, so save later skips writing JSON for
        // it.
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Each value is cast to Double, so a value of another type such as Integer throws
                // ClassCastException. Items follow the map's iteration order.
                D4StatisticItem item = new D4StatisticItem(entry.getKey(), (Double) entry.getValue());
                items.add(item);
            }
        }
        this.items = items;
        // parseInt throws NumberFormatException for a null or non-numeric day string; for example
        // "15" is stored as 15.
        this.day = Integer.parseInt(day);
        this.deviceId = deviceId;
    }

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

    public List<D4StatisticItem> getItems() {
        // Falls back to the stored JSON without caching the parsed list
        if (items == null && itemJson != null) {
            Gson gson = new Gson();
            // Each call parses again and returns a new list, so edits to the returned list are not
            // kept and are not saved.
            return gson.fromJson(itemJson, new TypeToken<List<D4StatisticItem>>() {
            }.getType());
        }
        return items;
    }

    public void setItems(List<D4StatisticItem> items) {
        this.items = items;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public int getRefreshAgain() {
        // Treats the field's default of 0 as 1, so a row that never set this value reads back as
        // 1.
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
        // A null or empty list leaves itemJson as it was, so the row keeps any JSON written
        // earlier.
        if (items != null && items.size() > 0) {
            Gson gson = new Gson();
            itemJson = gson.toJson(items);
        }
        return super.save();
    }
}
