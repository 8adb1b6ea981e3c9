/*
 * Stores a D3 device's settings as a Sugar ORM row and keeps some values in two forms. The light
 * range and the do-not-disturb range live in memory as two-element lists but are stored as
 * separate low and high fields, and the multi-segment time ranges live in memory as nested lists
 * but are stored as JSON strings. save() copies the in-memory forms into the stored fields before
 * writing, so list changes reach the database only through save(). Getters rebuild the list forms
 * from the stored fields: the two range getters on every call, and the multi-range getters when no
 * list is set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class D3Settings extends SugarRecord {

    public int feedNotify;
    public int foodNotify;

    public int lightMode;

    public int soundEnable;
    public int selectedSound;
    /**
     * Stored start and end of the light range, as strings; getLightRange reads them and save()
     * overwrites them from lightRange.
     */
    public String lowIndex;
    public String highIndex;
    public int manualLock;
    public int desiccantNotify;
    public int eatNotify;
    public int lowBatteryNotify;
    public int volume;

    public int numLimit;

    public String language;

    public int disturbConfig;
    public int disturbMode;
    public int lightConfig;

    public int surplus;
    public int surplusControl;

    public int systemSoundEnable;

    public int controlSettings = 0;

    /**
     * Not stored; only its first two elements reach lowIndex and highIndex, and only when save()
     * runs.
     */
    @Ignore
    public List<String> lightRange;
    /**
     * Not stored; its first two elements go to disturbLowIndex and disturbHighIndex on save().
     */
    @Ignore
    public List<Integer> disturbRange;
    //多段免打扰时间段
    @Ignore
    public List<List<Integer>> distrubMultiRange;
    //多段灯光时间段
    @Ignore
    public List<List<Integer>> lightMultiRange;
    //json格式的时间段
    public String lightMultiTimeJson;
    public String disturbMultiTimeJson;

    /**
     * Nullable; the getters report null as 0.
     */
    public Integer disturbLowIndex;
    public Integer disturbHighIndex;


    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    /**
     * Returns the in-memory list when there is one. Otherwise it parses disturbMultiTimeJson on
     * each call without caching, and returns null when the JSON is null.
     */
    public List<List<Integer>> getDisturbMultiTime() {
        if (distrubMultiRange != null) {
            return distrubMultiRange;
        }
        Gson gson = new Gson();
        return gson.fromJson(disturbMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setDisturbMultiTime(List<List<Integer>> disturbMultiTime) {
        this.distrubMultiRange = disturbMultiTime;
    }

    public String getLightMultiTimeJson() {
        return lightMultiTimeJson;
    }

    public void setLightMultiTimeJson(String lightMultiTimeJson) {
        this.lightMultiTimeJson = lightMultiTimeJson;
    }

    /**
     * Same fallback as getDisturbMultiTime, reading lightMultiTimeJson.
     */
    public List<List<Integer>> getLightMultiRange() {
        if (lightMultiRange != null) {
            return lightMultiRange;
        }
        Gson gson = new Gson();
        return gson.fromJson(lightMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setLightMultiRange(List<List<Integer>> lightTime) {
        this.lightMultiRange = lightTime;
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

    public int getSystemSoundEnable() {
        return systemSoundEnable;
    }

    public void setSystemSoundEnable(int systemSoundEnable) {
        this.systemSoundEnable = systemSoundEnable;
    }

    public int getNumLimit() {
        return numLimit;
    }

    public void setNumLimit(int numLimit) {
        this.numLimit = numLimit;
    }

    public D3Settings(){
        controlSettings = 0;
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

    public int getEatNotify() {
        return eatNotify;
    }

    public void setEatNotify(int eatNotify) {
        this.eatNotify = eatNotify;
    }

    public int getLowBatteryNotify() {
        return lowBatteryNotify;
    }

    public void setLowBatteryNotify(int lowBatteryNotify) {
        this.lowBatteryNotify = lowBatteryNotify;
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

    /**
     * Rebuilds lightRange from lowIndex and highIndex on every call, replacing any list given to
     * setLightRange. Null indexes become "0" and are written back, so lowIndex "7" with highIndex
     * null returns ["7","0"] and leaves highIndex as "0".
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
     * The list reaches the stored fields only through save(); a call to getLightRange before that
     * replaces it with the current stored values.
     */
    public void setLightRange(List<String> range) {
        lightRange = range;
    }

    public int getSurplusControl() {
        return surplusControl;
    }

    public void setSurplusControl(int surplusControl) {
        this.surplusControl = surplusControl;
    }

    public int getSurplus() {
        return surplus;
    }

    public void setSurplus(int surplus) {
        this.surplus = surplus;
    }

    public int getDisturbMode() {
        return disturbMode;
    }

    public void setDisturbMode(int disturbMode) {
        this.disturbMode = disturbMode;
    }

    public void setDisturbRange(List<Integer> disturbRange) {
        this.disturbRange = disturbRange;
    }

    /**
     * Reports null as 0 without changing the field, while getDisturbRange writes the 0 back.
     */
    public Integer getDisturbLowIndex() {
        return disturbLowIndex == null ? Integer.valueOf(0) : disturbLowIndex;
    }

    public int getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(int controlSettings) {
        this.controlSettings = controlSettings;
    }

    public void setDisturbLowIndex(Integer disturbLowIndex) {
        this.disturbLowIndex = disturbLowIndex;
    }

    public Integer getDisturbHighIndex() {
        return disturbHighIndex == null ? Integer.valueOf(0) : disturbHighIndex;
    }

    public void setDisturbHighIndex(Integer disturbHighIndex) {
        this.disturbHighIndex = disturbHighIndex;
    }

    public String getLowIndex() {
        return lowIndex;
    }

    public void setLowIndex(String lowIndex) {
        this.lowIndex = lowIndex;
    }

    public String getHighIndex() {
        return highIndex;
    }

    public void setHighIndex(String highIndex) {
        this.highIndex = highIndex;
    }

    /**
     * Works like getLightRange with Integer defaults of 0, and likewise replaces any list passed
     * to setDisturbRange.
     */
    public List<Integer> getDisturbRange() {
        disturbRange = new ArrayList<>();
        if (disturbLowIndex == null) {
            disturbLowIndex = 0;
        }
        if (disturbHighIndex == null) {
            disturbHighIndex = 0;
        }
        disturbRange.add(disturbLowIndex);
        disturbRange.add(disturbHighIndex);
        return disturbRange;
    }

    /**
     * Copies the in-memory forms into the stored fields, then writes the row. A range list with
     * fewer than two elements is ignored, and elements past the second are dropped: ["6","22","x"]
     * gives lowIndex "6" and highIndex "22". A null or empty multi-range list leaves the existing
     * JSON string unchanged.
     */
    @Override
    public long save() {
        if (lightRange != null && lightRange.size() >= 2) {
            this.lowIndex = lightRange.get(0);
            this.highIndex = lightRange.get(1);
        }

        if (disturbRange != null && disturbRange.size() >= 2) {
            this.disturbLowIndex = disturbRange.get(0);
            this.disturbHighIndex = disturbRange.get(1);
        }

        // Gson uses the explicit nested list type, so a range such as [[8,12],[18,22]] is written
        // into the stored string in that same form.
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
