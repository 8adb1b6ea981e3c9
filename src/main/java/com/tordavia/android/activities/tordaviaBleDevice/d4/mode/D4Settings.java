/*
 * Stores a feeder's settings as a Sugar ORM row, where list-valued settings cannot be columns.
 * Each list is an @Ignore field paired with stored fields: lightRange and foodWarnRange with
 * low/high index strings, and the two multi-time range lists with JSON strings. save() writes the
 * lists into those stored fields before persisting. The getters go the other way, rebuilding or
 * parsing lists from the stored fields when no list is held.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class D4Settings extends SugarRecord {

    public int manualLock;
    public int soundEnable;
    public int selectedSound;
    public int feedSound;
    public int volume;
    public int factor;
    public int controlSettings = 0;
    public int getColorSetting() {
        return colorSetting;
    }

    public void setColorSetting(int colorSetting) {
        this.colorSetting = colorSetting;
    }

    public int getFeedSound() {
        return feedSound;
    }

    public void setFeedSound(int feedSound) {
        this.feedSound = feedSound;
    }

    /**
     * An unset factor (the int default 0) reads as 1; every other stored value, negatives
     * included, is returned as is.
     */
    public int getFactor() {
        return factor == 0 ? 1 : factor;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public int getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(int controlSettings) {
        this.controlSettings = controlSettings;
    }

    public int numLimit;
    public int desiccantNotify;

    public String language;

    /**
     * JSON text of distrubMultiRange, written by save() and parsed by getDisturbMultiTime.
     */
    public String disturbMultiTimeJson;

    public String lightMultiTimeJson;

    public int disturbConfig;
    public int lightConfig;
    /**
     * The stored pair behind lightRange, kept as strings; null until set or defaulted by
     * getLightRange.
     */
    public String lowIndex;
    public String highIndex;

    public String lowFoodWarnIndex;
    public String highFoodWarnIndex;
    @Ignore
    public List<String> lightRange;


    public int foodNotify;
    public int foodWarn;
    public int lowBatteryNotify;
    public int lightMode;
    public int colorSetting;
    @Ignore
    public List<String> foodWarnRange;

    @Ignore
    public List<List<Integer>> distrubMultiRange;

    @Ignore
    public List<List<Integer>> lightMultiRange;

    public int getLowBatteryNotify() {
        return lowBatteryNotify;
    }

    public void setLowBatteryNotify(int lowBatteryNotify) {
        this.lowBatteryNotify = lowBatteryNotify;
    }

    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    /**
     * Returns the held list when present; otherwise it parses the stored JSON on every call
     * without caching, giving null when that JSON is null.
     */
    public List<List<Integer>> getDisturbMultiTime() {
        if (distrubMultiRange != null) {
            return distrubMultiRange;
        } else {
            Type type = new TypeToken<List<List<Integer>>>() {
            }.getType();
            return new Gson().fromJson(disturbMultiTimeJson, type);
        }
    }


    public void setDisturbMultiTime(List<List<Integer>> distrubMultiRange) {
        this.distrubMultiRange = distrubMultiRange;
    }

    public String getLightMultiTimeJson() {
        return lightMultiTimeJson;
    }

    public void setLightMultiTimeJson(String lightMultiTimeJson) {
        this.lightMultiTimeJson = lightMultiTimeJson;
    }

    /**
     * Same rule as getDisturbMultiTime, using lightMultiTimeJson.
     */
    public List<List<Integer>> getLightMultiRange() {
        if (lightMultiRange != null) {
            return lightMultiRange;
        } else {
            Type type = new TypeToken<List<List<Integer>>>() {
            }.getType();
            return new Gson().fromJson(lightMultiTimeJson, type);
        }
    }

    public void setLightMultiRange(List<List<Integer>> lightMultiRange) {
        this.lightMultiRange = lightMultiRange;
    }

    public int getDisturbConfig() {
        return disturbConfig;
    }

    public void setDisturbConfig(int disturbConfig) {
        this.disturbConfig = disturbConfig;
    }

    public int getLightConfig() {
        return lightConfig;
    }

    public void setLightConfig(int lightConfig) {
        this.lightConfig = lightConfig;
    }

    public int getNumLimit() {
        return numLimit;
    }

    public void setNumLimit(int numLimit) {
        this.numLimit = numLimit;
    }

    public int getDesiccantNotify() {
        return desiccantNotify;
    }

    public void setDesiccantNotify(int desiccantNotify) {
        this.desiccantNotify = desiccantNotify;
    }

    public int getFeedNotify() {
        return feedNotify;
    }

    public void setFeedNotify(int feedNotify) {
        this.feedNotify = feedNotify;
    }

    public int getFoodNotify() {
        return foodNotify;
    }

    public void setFoodNotify(int foodNotify) {
        this.foodNotify = foodNotify;
    }

    public int feedNotify;

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getManualLock() {
        return manualLock;
    }

    public void setManualLock(int manualLock) {
        this.manualLock = manualLock;
    }

    public int getSelectedSound() {
        return selectedSound;
    }

    public void setSelectedSound(int selectedSound) {
        this.selectedSound = selectedSound;
    }

    public int getSoundEnable() {
        return soundEnable;
    }

    public void setSoundEnable(int soundEnable) {
        this.soundEnable = soundEnable;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setFoodWarn(int foodWarn) {
        this.foodWarn = foodWarn;
    }
    public int getFoodWarn() {
        return foodWarn;
    }

    /**
     * Rebuilds the list on every call from lowIndex and highIndex, replacing any list passed to
     * setLightRange. A null index becomes "0" and is written back to the field: lowIndex "3" with
     * highIndex null yields ["3","0"] and leaves highIndex as "0".
     */
    public List<String> getLightRange() {
        lightRange = new ArrayList<>();
        if (lowIndex == null) {
            lowIndex = "0";
        }
        if (highIndex == null) {
            highIndex = "0";
        }
        lightRange.add(lowIndex);
        lightRange.add(highIndex);
        return lightRange;
    }

    /**
     * Rebuilds foodWarnRange from the food-warn index strings in the same way, writing "0" back
     * for any null index.
     */
    public List<String> getFoodWarnRange() {

        foodWarnRange = new ArrayList<>();
        if (lowFoodWarnIndex == null) {
            lowFoodWarnIndex = "0";
        }
        if (highFoodWarnIndex == null) {
            highFoodWarnIndex = "0";
        }
        foodWarnRange.add(lowFoodWarnIndex);
        foodWarnRange.add(highFoodWarnIndex);
        return foodWarnRange;
    }

    public void setLightRange(List<String> lightRange) {
        this.lightRange = lightRange;
    }

    public void setFoodWarnRange(List<String> foodWarnRange) {
        this.foodWarnRange = foodWarnRange;
    }

    /**
     * Syncs the list fields into their stored fields and only then calls super.save(), so the row
     * carries the current lists.
     */
    @Override
    public long save() {
        // A lightRange with fewer than two entries leaves the stored indexes unchanged.
        if (lightRange != null && lightRange.size() >= 2) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }
        if (foodWarnRange != null) {
            lowFoodWarnIndex = foodWarnRange.get(0);
            highFoodWarnIndex = foodWarnRange.get(1);
        }
        // Only a list that CollectionUtil reports as non-empty is serialized, so an empty list
        // leaves the earlier JSON in place; [[1,2],[3,4]] is stored as "[[1,2],[3,4]]".
        if (!CollectionUtil.isEmpty(lightMultiRange)) {
            lightMultiTimeJson = new Gson().toJson(lightMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(distrubMultiRange)) {
            disturbMultiTimeJson = new Gson().toJson(distrubMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        return super.save();
    }
}
