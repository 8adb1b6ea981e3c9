/*
 * Stores one day of rest data for a device as a Sugar ORM row, with four per-period values and a
 * list of item records. The item list is not a column. save() turns records into JSON in
 * itemRecords, and getRecords() parses itemRecords back when it is non-empty, otherwise returning
 * the in-memory list. The four period fields and the stats array mirror each other: getStats()
 * copies the fields into the array, and save() copies the array back into the fields before
 * writing the row.
 */
package com.tordavia.android.activities.cozy.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.ArrayList;

public class CozyRestDayRecord extends SugarRecord implements Serializable {

    @Column(name = "deviceId", notNull = true, unique = false)
    public long deviceId;

    public int tt;
    public long time;

    /**
     * Declared unique while deviceId is not, so a given day value is unique across the whole table
     * rather than per device.
     */
    @Column(name = "day", notNull = true, unique = true)
    public int day;

    public int petIn;

    /**
     * -1 is the starting value of each period until one is set or loaded.
     */
    public int beforeDown = -1;
    public int morning = -1;
    public int afternoon = -1;
    public int night = -1;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 因为存在数据库，需要使用itemRecords存json
     */
    @Ignore
    public ArrayList<CozyRestItemRecord> records = new ArrayList<>();

    /**
     * While itemRecords is non-empty, each call builds a new list from the JSON. Edits to the
     * returned list are lost unless it is passed to setRecords before save().
     */
    public ArrayList<CozyRestItemRecord> getRecords() {
        if (!TextUtils.isEmpty(itemRecords)) {
            Gson gson = new Gson();
            return gson.fromJson(itemRecords, new TypeToken<ArrayList<CozyRestItemRecord>>() {
            }.getType());
        }
        return this.records;
    }

    public void setRecords(ArrayList<CozyRestItemRecord> records) {
        this.records = records;
    }

    public String itemRecords;

    public String getItemRecords() {
        return itemRecords;
    }

    public void setItemRecords(String itemRecords) {
    }

    public int[] stats = new int[]{-1,-1,-1,-1};

    public int[] getStats() {
        stats[0] = beforeDown;
        stats[1] = morning;
        stats[2] = afternoon;
        stats[3] = night;
        return stats;
    }

    public void setStats(int[] stats) {
        this.stats = stats;
    }

    public int getTt() {
        return tt;
    }

    public void setTt(int tt) {
        this.tt = tt;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setPetIn(int petIn) {
        this.petIn = petIn;
    }

    public int getPetIn() {
        return petIn;
    }

    @Override
    public long save() {
        if (records != null) {
            Gson gson = new Gson();
            itemRecords = gson.toJson(records);
        }
        // Copying after serialization means an array obtained from getStats() and changed, or one
        // passed to setStats(), is what gets persisted. The array needs at least four entries.
        beforeDown = stats[0];
        morning = stats[1];
        afternoon = stats[2];
        night = stats[3];
        return super.save();
    }

}
