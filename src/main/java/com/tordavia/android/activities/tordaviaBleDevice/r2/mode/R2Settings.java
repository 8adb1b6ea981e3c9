/*
 * Sugar ORM row for an R2 device's light and temperature settings. The light range list is not a
 * table column, so it lives in memory and is written to dataJson as JSON on save.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class R2Settings extends SugarRecord {
    /**
     * Holds the JSON array form of lightRange, written by save().
     */
    public String dataJson; // lightRange json

    public int lightMode;
    @Ignore
    public List<Integer> lightRange;
    public float targetTemp;

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    /**
     * When no list is set in memory, this parses dataJson on every call without caching the
     * result; a null dataJson gives null.
     */
    public List<Integer> getLightRange() {
        if (lightRange != null) {
            return lightRange;
        } else {
            return new Gson().fromJson(dataJson, new TypeToken<List<Integer>>() {}.getType());

        }
    }

    public void setLightRange(List<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    public float getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(float targetTemp) {
        this.targetTemp = targetTemp;
    }

    @Override
    public long save() {
        // A null or empty list leaves the stored JSON untouched, so clearing the list does not
        // clear dataJson.
        if (lightRange != null && !lightRange.isEmpty()) {
            dataJson = new Gson().toJson(lightRange);
        }
        return super.save();
    }

}
