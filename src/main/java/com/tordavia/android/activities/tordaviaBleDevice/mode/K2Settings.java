/*
 * Persists one device's settings as a Sugar ORM record. The timing list items and the two-value
 * lightRange carry @Ignore, so they are not table columns. Before delegating to SugarRecord.save,
 * save folds them into itemsJson and into lowIndex/highIndex. getItems and getLightRange rebuild
 * those views from the stored columns, so a record loaded from the database should be read through
 * the getters rather than the fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class K2Settings extends SugarRecord implements Serializable {

    public int logNotify;

    public int sound;

    public int lightMode;

    public int autoWork;

    public String itemsJson;

    public int lackNotify;

    public int manualLock;

    /**
     * Boxed so a missing value can be stored as null; getLightRange turns null into 0.
     */
    public Integer lowIndex;

    public Integer highIndex;

    @Ignore
    public List<Integer> lightRange;

    @Ignore
    public List<K2TimingRecord> items;

    public int getLogNotify() {
        return logNotify;
    }

    public void setLogNotify(int logNotify) {
        this.logNotify = logNotify;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getAutoWork() {
        return autoWork;
    }

    public void setAutoWork(int autoWork) {
        this.autoWork = autoWork;
    }

    public String getItemsJson() {
        return itemsJson;
    }

    public void setItemsJson(String itemsJson) {
        this.itemsJson = itemsJson;
    }

    /**
     * Returns the list set in memory if there is one. Otherwise it parses itemsJson with Gson on
     * every call and does not cache the result in items.
     */
    public List<K2TimingRecord> getItems() {
        if (items != null) {
            return items;
        }
        return new Gson().fromJson(itemsJson, new TypeToken<List<K2TimingRecord>>() {}.getType());
    }

    public void setItems(List<K2TimingRecord> items) {
        this.items = items;
    }

    public int getLackNotify() {
        return lackNotify;
    }

    public void setLackNotify(int lackNotify) {
        this.lackNotify = lackNotify;
    }

    public int getManualLock() {
        return manualLock;
    }

    public void setManualLock(int manualLock) {
        this.manualLock = manualLock;
    }

    public void setLightRange(List<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    public Integer getLowIndex() {
        return lowIndex;
    }

    public void setLowIndex(Integer lowIndex) {
        this.lowIndex = lowIndex;
    }

    public Integer getHighIndex() {
        return highIndex;
    }

    public void setHighIndex(Integer highIndex) {
        this.highIndex = highIndex;
    }

    /**
     * Always builds a new two-element list [lowIndex, highIndex] and replaces a null on either
     * side with 0. For example, lowIndex 3 and highIndex null gives [3, 0] and also writes 0 into
     * highIndex. The list is stored in lightRange, so a later save copies the same two values
     * back.
     */
    public List<Integer> getLightRange() {
        lightRange = new ArrayList<Integer>();
        if (lowIndex == null) {
            lowIndex = 0;
        }
        if (highIndex == null) {
            highIndex = 0;
        }
        lightRange.add(lowIndex);
        lightRange.add(highIndex);
        return lightRange;
    }

    @Override
    public long save() {
        // Only a non-empty list is serialized, so a null or empty items leaves the previous
        // itemsJson in place.
        if (!CollectionUtil.isEmpty(items)) {
            this.itemsJson = new Gson().toJson(items);
        }
        // A lightRange that has been set must hold at least two elements: index 0 becomes lowIndex
        // and index 1 becomes highIndex.
        if (lightRange != null) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }
        return super.save();
    }
}
