/*
 * Stores one day's drinking statistics for one device as a SugarRecord row, using the "day" and
 * "deviceId" columns. The per-entry work data in items is marked @Ignore, so only its JSON copy in
 * itemJson reaches the database. save() serialises items into itemJson before the ORM writes the
 * row. getItems() turns that text back into a list whenever no list is held in memory, such as on
 * a row just read from the database. To persist a list, call setItems and then save.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class CTW3Statistic extends SugarRecord {

    @Column(name = "day", notNull = true)
    public int day;
    public int drinkCount;
    public int refreshAgain;

    public int getDrinkCount() {
        return drinkCount;
    }

    public void setDrinkCount(int drinkCount) {
        this.drinkCount = drinkCount;
    }

    @Column(name = "deviceId", notNull = true)
    public long deviceId;

    @Ignore
    public List<CTW3WorkDataResult> items;

    public String itemJson;

    public CTW3Statistic() {

    }

    public CTW3Statistic(int day, int drinkCount, long deviceId, List<CTW3WorkDataResult> items, int refreshAgain) {
        this.day = day;
        this.drinkCount = drinkCount;
        this.deviceId = deviceId;
        this.items = items;
        this.refreshAgain = refreshAgain;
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

    public List<CTW3WorkDataResult> getItems() {
        // Parsed from the stored JSON on each call when no list is held in memory
        if (this.items == null && this.itemJson != null) {
            Gson gson = new Gson();
            // Gives a fresh list on each call without storing it in items, so edits to the
            // returned list are lost unless they are passed back through setItems before save.
            return gson.fromJson(this.itemJson, new TypeToken<List<CTW3WorkDataResult>>() {
            }.getType());
        }
        return items;
    }

    public void setItems(List<CTW3WorkDataResult> items) {
        this.items = items;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public int getRefreshAgain() {
        // A stored 0, which is also the int default for a row that never set this value, is
        // reported as 1. A value of 3 is returned unchanged.
        if (this.refreshAgain == 0) {
            return 1;
        }
        return refreshAgain;
    }

    public void setRefreshAgain(int refreshAgain) {
        this.refreshAgain = refreshAgain;
    }

    @Override
    public long save() {
        // With a null or empty list, itemJson keeps whatever it held before. For example, a row
        // loaded with JSON, then given an empty list and saved, still stores the old JSON.
        if (this.items != null && this.items.size() > 0) {
            Gson gson = new Gson();
            this.itemJson = gson.toJson(items);
        }
        return super.save();
    }
}
