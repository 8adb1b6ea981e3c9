/*
 * Stores a device's settings as a Sugar ORM row. Each list setting pairs an @Ignore in-memory
 * field with a persisted JSON string. The list getter returns the in-memory list when it is set
 * and otherwise parses the JSON afresh. save serializes each non-empty list into its JSON field
 * before writing the row. Scalar settings such as temperatures, modes, language and lock are plain
 * columns with accessors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class Aqh1Settings extends SugarRecord {
    public long setTime;
    public int unit;
    public int mode;

    /**
     * Persisted form of lightRange, written by save and read by getLightRange when the list field
     * is null; the other pairs are eatingDataJson with eatingRange, sizeDataJson with tankSize,
     * and each fish-type and eatingStartTime list with its matching Json field.
     */
    public String lightDataJson;
    @Ignore
    public List<Integer> lightRange;

    public String eatingDataJson;
    @Ignore
    public List<Integer> eatingRange;

    public String sizeDataJson;
    @Ignore
    public List<Integer> tankSize;

    public String fishTypeJson;
    @Ignore
    public List<Integer> fishType;
    public String otherFishTypeJson;
    @Ignore
    public List<Integer> otherFishType;

    public int digestionMode;
    public int targetTemp;
    public int cureTemp;
    public int cureCycle;

    /**
     * Boxed, so a missing value stays null rather than 0, unlike setTime.
     */
    public Long cureSetTime;

    /**
     * Persisted through eatingStartTimeJson below, like the other list fields.
     */
    @Ignore
    public List<Integer> eatingStartTime;

    public String eatingStartTimeJson;
    public int cureMode;

    public String language;
    public int languageFollow;

    public int manualLock;

    public int correctTemp;


    public Long getCureSetTime() {
        return cureSetTime;
    }

    public void setCureSetTime(Long cureSetTime) {
        this.cureSetTime = cureSetTime;
    }


    public String getEatingStartTimeJson() {
        return eatingStartTimeJson;
    }

    public void setEatingStartTimeJson(String eatingStartTimeJson) {
        this.eatingStartTimeJson = eatingStartTimeJson;
    }

    /**
     * Every list getter has this shape: the in-memory list wins; otherwise the JSON is parsed on
     * each call and not cached, so edits to the returned list are lost unless they go back through
     * the setter before save. A null JSON string yields null.
     */
    public List<Integer> getEatingStartTime() {
        if (eatingStartTime != null) {
            return eatingStartTime;
        }
        // The TypeToken subclass carries the List<Integer> element type to Gson, so the elements
        // come back as Integers rather than Doubles.
        return  new Gson().fromJson(eatingStartTimeJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public void setEatingStartTime(List<Integer> eatingStartTime) {
        this.eatingStartTime = eatingStartTime;
    }

    public int getCureMode() {
        return cureMode;
    }

    public void setCureMode(int cureMode) {
        this.cureMode = cureMode;
    }

    public String getOtherFishTypeJson() {
        return otherFishTypeJson;
    }

    public void setOtherFishTypeJson(String otherFishTypeJson) {
        this.otherFishTypeJson = otherFishTypeJson;
    }
    public List<Integer> getOtherFishType() {
        if (otherFishType != null) {
            return otherFishType;
        }
        return  new Gson().fromJson(otherFishTypeJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public void setOtherFishType(List<Integer> otherFishType) {
        this.otherFishType = otherFishType;
    }

    public String getFishTypeJson() {
        return fishTypeJson;
    }

    public void setFishTypeJson(String fishTypeJson) {
        this.fishTypeJson = fishTypeJson;
    }

    public List<Integer> getFishType() {
        if (fishType != null) {
            return fishType;
        }
        return  new Gson().fromJson(fishTypeJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public void setFishType(List<Integer> fishType) {
        this.fishType = fishType;
    }

    public int getCureTemp() {
        return cureTemp;
    }

    public void setCureTemp(int cureTemp) {
        this.cureTemp = cureTemp;
    }

    public int getCureCycle() {
        return cureCycle;
    }

    public void setCureCycle(int cureCycle) {
        this.cureCycle = cureCycle;
    }

    public int getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(int targetTemp) {
        this.targetTemp = targetTemp;
    }

    public long getSetTime() {
        return setTime;
    }

    public void setSetTime(long setTime) {
        this.setTime = setTime;
    }

    public String getEatingDataJson() {
        return eatingDataJson;
    }

    public void setEatingDataJson(String eatingDataJson) {
        this.eatingDataJson = eatingDataJson;
    }

    /**
     * With eatingRange null and eatingDataJson holding [8,20], each call returns a new two-element
     * list 8, 20.
     */
    public List<Integer> getEatingRange() {
        if (eatingRange != null) {
            return eatingRange;
        }
        return  new Gson().fromJson(eatingDataJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public void setEatingRange(List<Integer> eatingRange) {
        this.eatingRange = eatingRange;
    }

    public String getLightDataJson() {
        return lightDataJson;
    }

    public void setLightDataJson(String lightDataJson) {
        this.lightDataJson = lightDataJson;
    }

    public List<Integer> getLightRange() {
        if (lightRange != null) {
            return lightRange;
        }
        return new Gson().fromJson(lightDataJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public void setLightRange(List<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    public String getSizeDataJson() {
        return sizeDataJson;
    }

    public void setSizeDataJson(String sizeDataJson) {
        this.sizeDataJson = sizeDataJson;
    }

    public List<Integer> getTankSize() {
        if (tankSize != null) {
            return tankSize;
        }
        // Reads sizeDataJson, whose name does not follow tankSize, so renaming either side must
        // keep this pairing and the one in save.
        return new Gson().fromJson(sizeDataJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public int getDigestionMode() {
        return digestionMode;
    }

    public void setDigestionMode(int digestionMode) {
        this.digestionMode = digestionMode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLanguageFollow() {
        return languageFollow;
    }

    public void setLanguageFollow(int languageFollow) {
        this.languageFollow = languageFollow;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public void setTankSize(List<Integer> tankSize) {
        this.tankSize = tankSize;
    }

    public int getManualLock() {
        return manualLock;
    }

    public void setManualLock(int manualLock) {
        this.manualLock = manualLock;
    }

    public int getCorrectTemp() {
        return correctTemp;
    }

    public void setCorrectTemp(int correctTemp) {
        this.correctTemp = correctTemp;
    }

    @Override
    public long save() {
        // Only non-empty lists rewrite their JSON; a null or empty list keeps the previously
        // stored JSON, so setting a list to empty and saving leaves the old value in the row.
        if (fishType != null && !fishType.isEmpty()) {
            fishTypeJson = new Gson().toJson(fishType);
        }
        if (otherFishType != null && !otherFishType.isEmpty()) {
            otherFishTypeJson = new Gson().toJson(otherFishType);
        }
        if (lightRange != null && !lightRange.isEmpty()) {
            lightDataJson = new Gson().toJson(lightRange);
        }

        if (eatingRange != null && !eatingRange.isEmpty()) {
            eatingDataJson = new Gson().toJson(eatingRange);
        }

        if (tankSize != null && !tankSize.isEmpty()) {
            sizeDataJson = new Gson().toJson(tankSize);
        }

        if (eatingStartTime != null && !eatingStartTime.isEmpty()) {
            eatingStartTimeJson = new Gson().toJson(eatingStartTime);
        }
        // Runs after all six JSON fields are refreshed, so the row carries the current lists;
        // returns the id that SugarRecord.save reports.
        return super.save();
    }
}
