/*
 * Stores one day's sleep as a Sugar ORM row. The day and the deep and light totals are columns,
 * while the two lists of integer lists are kept in JSON string columns. The list getters parse
 * their JSON on first use and cache the result. save() writes the lists back to JSON before the
 * row is written, so edits made to a fetched list are kept when the record is saved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class SleepDetailResult extends SugarRecord {
    /**
     * Not stored by Sugar ORM; this list is persisted only through the matching Json field.
     */
    @Ignore
    public List<List<Integer>> lightSleeps;
    @Ignore
    public List<List<Integer>> deepSleeps;
    public String deepSleepsJson;
    public String lightSleepsJson;


    public int day;
    public int deepSleep;
    public int lightSleep;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }


    /**
     * Parses only when nothing is cached and JSON is present; if both are null it returns null. A
     * list given to setDeepSleeps takes precedence over the stored JSON from then on.
     */
    public List<List<Integer>> getDeepSleeps() {
        if (deepSleeps == null&&deepSleepsJson!=null) {
            deepSleeps = new Gson().fromJson(deepSleepsJson, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }

        return deepSleeps;
    }

    public void setDeepSleeps(List<List<Integer>> deepSleeps) {
        this.deepSleeps = deepSleeps;
    }

    public List<List<Integer>> getLightSleeps() {
        if (lightSleeps == null&&lightSleepsJson!=null) {
            lightSleeps = new Gson().fromJson(lightSleepsJson, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        return lightSleeps;
    }

    public void setLightSleeps(List<List<Integer>> lightSleeps) {
        this.lightSleeps = lightSleeps;
    }

    public String getDeepSleepsJson() {
        return deepSleepsJson;
    }

    public void setDeepSleepsJson(String deepSleepsJson) {
        this.deepSleepsJson = deepSleepsJson;
    }

    public String getLightSleepsJson() {
        return lightSleepsJson;
    }

    public void setLightSleepsJson(String lightSleepsJson) {
        this.lightSleepsJson = lightSleepsJson;
    }

    /**
     * A null list leaves its JSON as it was, while an empty list is written as "[]".
     */
    @Override
    public long save() {
        if (deepSleeps != null) {
            deepSleepsJson = new Gson().toJson(deepSleeps, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (lightSleeps != null) {
            lightSleepsJson = new Gson().toJson(lightSleeps, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        return super.save();
    }
}
