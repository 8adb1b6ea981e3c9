/*
 * Holds one device's settings as a Sugar ORM record. List-shaped values sit in @Ignore fields,
 * which are not table columns, and are mirrored into persisted string fields. The two-entry ranges
 * map to a low and a high index string, and the nested integer lists map to JSON text through
 * Gson. The getters build the list views from the stored strings on demand. save() copies any list
 * values back into those strings before the parent class writes the row, so list changes reach
 * storage only through save().
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class D4sSettings extends SugarRecord {

    public long cTime;

    /**
     * Starts at 1 rather than Java's default 0, as factor2 does. The other int fields not
     * initialised here read 0 until set.
     */
    public int factor1 = 1;

    public int factor2 = 1;

    public int controlSettings = 0;
    public String bucketName1;

    public String bucketName2;

    public int selectedSound;

    public int volume;

    public int soundEnable;

    public int conservation;

    public int desiccantNotify;

    public int feedNotify;

    public int lowBatteryNotify;

    public String language;

    public int manualLock;

    public int foodNotify;

    public int eatNotify;

    /**
     * Persisted low end of the light range. getLightRange() replaces null here with "0", and
     * save() overwrites it from lightRange when that list has two or more entries.
     */
    public String lowIndex;

    public String highIndex;

    /**
     * Not a column. getLightRange() rebuilds it from lowIndex and highIndex, so a list passed to
     * setLightRange() lasts only until that getter is next called. Save such a list first if it
     * must be kept.
     */
    @Ignore
    public List<String> lightRange;

    public int feedTone = 0;

    public int eatRecord = 0;

    public int shortest = 0;

    public int foodWarn;

    public String lowFoodWarnIndex;

    public String highFoodWarnIndex;

    /**
     * Not a column. It is rebuilt by getFoodWarnRange() from lowFoodWarnIndex and
     * highFoodWarnIndex, and copied back into them by save().
     */
    @Ignore
    public List<String> foodWarnRange;

    public int lightMode;

    public int noRemind;

    public int disturbConfig;

    public int lightConfig;

    public int numLimit;

    /**
     * Persisted JSON form of distrubMultiRange, a list of integer lists, which save() writes when
     * that list is non-empty.
     */
    public String disturbMultiTimeJson;
    /**
     * Not a column. When it is null, getDisturbMultiTime() decodes disturbMultiTimeJson instead.
     */
    @Ignore
    public List<List<Integer>> distrubMultiRange;

    public String lightMultiTimeJson;
    @Ignore
    public List<List<Integer>> lightMultiRange;

    public int getEatRecord() {
        return eatRecord;
    }

    public void setEatRecord(int eatRecord) {
        this.eatRecord = eatRecord;
    }

    public int getShortest() {
        return shortest;
    }

    public void setShortest(int shortest) {
        this.shortest = shortest;
    }

    public int getFeedTone() {
        return feedTone;
    }

    public void setFeedTone(int feedTone) {
        this.feedTone = feedTone;
    }

    public int getNoRemind() {
        return noRemind;
    }

    public void setNoRemind(int noRemind) {
        this.noRemind = noRemind;
    }

    public long getCTime() {
        return cTime;
    }

    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public int getConservation() {
        return conservation;
    }

    public void setConservation(int conservation) {
        this.conservation = conservation;
    }

    public int getFactor2() {
        return factor2;
    }

    public void setFactor2(int factor2) {
        this.factor2 = factor2;
    }

    public String getBucketName1() {
        return bucketName1;
    }

    public void setBucketName1(String bucketName1) {
        this.bucketName1 = bucketName1;
    }

    public String getBucketName2() {
        return bucketName2;
    }

    public void setBucketName2(String bucketName2) {
        this.bucketName2 = bucketName2;
    }

    public int getFactor1() {
        return factor1;
    }

    public void setFactor1(int factor1) {
        this.factor1 = factor1;
    }

    public int getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(int controlSettings) {
        this.controlSettings = controlSettings;
    }

    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    /**
     * Returns the in-memory list if one was set. Otherwise it decodes the JSON anew on each call
     * without storing the result, so edits to the returned list are lost unless passed back
     * through setDisturbMultiTime(). A null JSON string gives null, since Gson returns null for
     * null input.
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
     * Same pattern as getDisturbMultiTime(), over lightMultiRange and lightMultiTimeJson. Each
     * call without a set list yields a fresh decoded list.
     */
    public List<List<Integer>> getLightMultiRange() {
        if (lightMultiRange != null) {
            return lightMultiRange;
        }
        Gson gson = new Gson();
        return gson.fromJson(lightMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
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

    public int getEatNotify() {
        return eatNotify;
    }

    public void setEatNotify(int eatNotify) {
        this.eatNotify = eatNotify;
    }

    /**
     * Builds a fresh two-entry list [lowIndex, highIndex] on each call, first writing "0" into
     * either field that is null. For example, lowIndex "3" and highIndex null yield ["3", "0"] and
     * leave highIndex set to "0".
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

    public void setLightRange(List<String> lightRange) {
        this.lightRange = lightRange;
    }

    public void setFoodWarn(int foodWarn) {
        this.foodWarn = foodWarn;
    }

    public int getFoodWarn() {
        return foodWarn;
    }

    public void setFoodWarnRange(List<String> foodWarnRange) {
        this.foodWarnRange = foodWarnRange;
    }

    /**
     * Same as getLightRange() for the food warning bounds, giving [lowFoodWarnIndex,
     * highFoodWarnIndex] with any null stored as "0" first.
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

    /**
     * Syncs the list fields into their persisted counterparts, then delegates to
     * SugarRecord.save() and returns its result.
     */
    @Override
    public long save() {
        // Only a list with at least two entries is copied. Shorter or null lists keep the current
        // index strings, and entries past the second are ignored.
        if (lightRange != null && lightRange.size() > 1) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }

        // Expects at least two entries whenever this list is non-null, since entries 0 and 1 are
        // read directly.
        if (foodWarnRange != null) {
            lowFoodWarnIndex = foodWarnRange.get(0);
            highFoodWarnIndex = foodWarnRange.get(1);
        }

        // A null or empty list leaves the stored JSON as it was, so clearing the in-memory range
        // does not change lightMultiTimeJson here.
        if (!CollectionUtil.isEmpty(lightMultiRange)) {
            Gson gson = new Gson();
            lightMultiTimeJson = gson.toJson(lightMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        // Same rule for the disturb times: the JSON is rewritten only when the list has entries.
        if (!CollectionUtil.isEmpty(distrubMultiRange)) {
            Gson gson = new Gson();
            disturbMultiTimeJson = gson.toJson(distrubMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        return super.save();
    }
}
