/*
 * Holds a device's settings as a Sugar ORM row that is also filled from JSON. The light and
 * do-not-disturb windows come in two forms: a single window kept as low and high index columns
 * with a two-element list for callers, and multi-segment windows kept as lists of integer lists.
 * Those lists and the language list are @Ignore fields backed by JSON string columns, which their
 * getters parse when the list is null. save() copies each list back into its columns before the
 * row is written, so a list change made without calling save() is not stored.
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

public class T3Settings extends SugarRecord implements Serializable {

    public int sandType;
    public int kitten;
    public int underweight;
    public float kittenPercent;
    public int unit;//称重单位

    /**
     * Not a column; save() copies its first two elements into lowIndex and highIndex, and
     * getLightRange() rebuilds it from them.
     */
    @Ignore
    public List<Integer> lightRange;  //指示灯时间段

    /**
     * Nullable columns for the single light window; getLowIndex and getHighIndex read null as 0
     * without changing the field, while getLightRange writes 0 into them.
     */
    public Integer lowIndex;
    public Integer highIndex;
    public int controlSettings = 0;
    public int lightMode;       //灯光效果设置
    public int manualLock;     //手动锁定
    public int lackSandNotify; //缺沙报警
    public int lackLiquidNotify; //缺液报警
    public int autoIntervalMin;

    public int autoRefresh; //是否 自动铲屎
    public int autoWork;
    public int fixedTimeClear; //自动清洁时间设定
    public int fixedTimeRefresh;//补充猫砂计划
    public int stillTime;  //监测宠物静止时间
    public int stopTime; //铲屎延迟时间
    public int kittenTipsTime;//小猫模式如厕提示时间  单位秒
    public int workNotify; //猫砂盆设备模式通知,0表示关闭,1表示开启
    public int litterFullNotify;
    public int petInNotify;
    public int avoidRepeat;  //防重复检测开关
    public int lightConfig; //是否支持指示灯多段设置
    public int disturbConfig; //是否支持防打扰多段设置
    public int weightPopup;

    /**
     * Nullable columns for the single do-not-disturb window, read and written through disturbRange
     * the same way lowIndex and highIndex are through lightRange.
     */
    public Integer disturbLowIndex;
    public Integer disturbHighIndex;

    /**
     * Not a column; save() copies its first two elements into the index columns above.
     */
    @Ignore
    public List<Integer> disturbRange;  //防打扰时间段

    public int disturbMode;    //防打扰模式
    /**
     * Stored JSON form of lightMultiRange, written by save() only when that list has elements.
     */
    public String lightMultiTimeJson;
    @Ignore
    public List<List<Integer>> lightMultiRange;  //指示灯多段时间

    public String disturbMultiTimeJson;
    /**
     * Spelled distrub as in its accessors; stored as disturbMultiTimeJson above, which save()
     * writes only when this list has elements.
     */
    @Ignore
    public List<List<Integer>> distrubMultiRange;  //防打扰多段时间

    @Ignore
    public List<String> languages;//支持设置的语言列表返回
    /**
     * Stored form of languages, written by save() only when the list has elements.
     */
    public String languagesJson;
    public String language; //当前语言
    public int languageFollow;//语言是否跟随

    /**
     * While languages is null, parses languagesJson with a new Gson on each call and does not keep
     * the result. Edits to the returned list are lost unless it is passed to setLanguages before
     * save(). A null column gives null.
     */
    public List<String> getLanguages() {
        if (languages != null) {
            return languages;
        }
        Gson gson = new Gson();
        List<String> list = gson.fromJson(this.languagesJson, new TypeToken<List<String>>() {}.getType());
        return list;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public String getLanguagesJson() {
        return languagesJson;
    }

    public void setLanguagesJson(String languagesJson) {
        this.languagesJson = languagesJson;
    }

    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    /**
     * Same fallback, from disturbMultiTimeJson; the parsed list is not stored, so changes to it
     * need setDistrubMultiRange to reach save().
     */
    public List<List<Integer>> getDistrubMultiRange() {
        if (distrubMultiRange != null) {
            return distrubMultiRange;
        }
        Gson gson = new Gson();
        List<List<Integer>> list = gson.fromJson(this.disturbMultiTimeJson, new TypeToken<List<List<Integer>>>() {}.getType());
        return list;
    }

    public void setDistrubMultiRange(List<List<Integer>> distrubMultiRange) {
        this.distrubMultiRange = distrubMultiRange;
    }

    public int getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(int controlSettings) {
        this.controlSettings = controlSettings;
    }

    public String getLightMultiTimeJson() {
        return lightMultiTimeJson;
    }

    public void setLightMultiTimeJson(String lightMultiTimeJson) {
        this.lightMultiTimeJson = lightMultiTimeJson;
    }

    /**
     * Same fallback, from lightMultiTimeJson; the parsed list is not stored in lightMultiRange.
     */
    public List<List<Integer>> getLightMultiRange() {
        if (lightMultiRange != null) {
            return lightMultiRange;
        }
        Gson gson = new Gson();
        List<List<Integer>> list = gson.fromJson(this.lightMultiTimeJson, new TypeToken<List<List<Integer>>>() {}.getType());
        return list;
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

    public int getWeightPopup() {
        return weightPopup;
    }

    public void setWeightPopup(int weightPopup) {
        this.weightPopup = weightPopup;
    }

    public int getDisturbMode() {
        return disturbMode;
    }

    public void setDisturbMode(int disturbMode) {
        this.disturbMode = disturbMode;
    }

    /**
     * Returns the field as it stands, which is null until setDisturbRange or getDistrubRange fills
     * it; it does not read the index columns.
     */
    public List<Integer> getDisturbRange() {
        return disturbRange;
    }

    public void setDisturbRange(List<Integer> disturbRange) {
        this.disturbRange = disturbRange;
    }

    /**
     * Reads null as 0 but leaves the field null.
     */
    public Integer getDisturbLowIndex() {
        return disturbLowIndex == null ? 0 : disturbLowIndex;
    }

    public void setDisturbLowIndex(Integer disturbLowIndex) {
        this.disturbLowIndex = disturbLowIndex;
    }

    public Integer getDisturbHighIndex() {
        return disturbHighIndex == null ? 0 : disturbHighIndex;
    }

    public void setDisturbHighIndex(Integer disturbHighIndex) {
        this.disturbHighIndex = disturbHighIndex;
    }

    /**
     * Builds a new list from the index columns on every call and assigns it to disturbRange,
     * replacing any list given to setDisturbRange; null indexes are first set to 0 in the fields.
     * With disturbLowIndex 3 and disturbHighIndex null, it returns [3, 0] and leaves
     * disturbHighIndex at 0.
     */
    public List<Integer> getDistrubRange() {
        this.disturbRange = new ArrayList<Integer>();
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

    public int getAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(int autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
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

    public int getAutoIntervalMin() {
        return autoIntervalMin;
    }

    public void setAutoIntervalMin(int autoIntervalMin) {
        this.autoIntervalMin = autoIntervalMin;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getStillTime() {
        return stillTime;
    }

    public void setStillTime(int stillTime) {
        this.stillTime = stillTime;
    }

    public int getLackSandNotify() {
        return lackSandNotify;
    }

    public void setLackSandNotify(int lackSandNotify) {
        this.lackSandNotify = lackSandNotify;
    }

    public int getWorkNotify() {
        return workNotify;
    }

    public void setWorkNotify(int workNotify) {
        this.workNotify = workNotify;
    }

    public int getLackLiquidNotify() {
        return lackLiquidNotify;
    }

    public void setLackLiquidNotify(int lackLiquidNotify) {
        this.lackLiquidNotify = lackLiquidNotify;
    }

    public int getAutoWork() {
        return autoWork;
    }

    public void setAutoWork(int autoWork) {
        this.autoWork = autoWork;
    }

    public int getFixedTimeClear() {
        return fixedTimeClear;
    }

    public void setFixedTimeClear(int fixedTimeClear) {
        this.fixedTimeClear = fixedTimeClear;
    }

    public int getFixedTimeRefresh() {
        return fixedTimeRefresh;
    }

    public void setFixedTimeRefresh(int fixedTimeRefresh) {
        this.fixedTimeRefresh = fixedTimeRefresh;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getLitterFullNotify() {
        return litterFullNotify;
    }

    public void setLitterFullNotify(int litterFullNotify) {
        this.litterFullNotify = litterFullNotify;
    }

    public int getPetInNotify() {
        return petInNotify;
    }

    public void setPetInNotify(int petInNotify) {
        this.petInNotify = petInNotify;
    }

    public int getSandType() {
        return sandType;
    }

    public void setSandType(int sandType) {
        this.sandType = sandType;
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
        return lowIndex == null ? 0 : lowIndex;
    }

    public void setLowIndex(Integer lowIndex) {
        this.lowIndex = lowIndex;
    }

    public Integer getHighIndex() {
        return highIndex == null ? 0 : highIndex;
    }

    public void setHighIndex(Integer highIndex) {
        this.highIndex = highIndex;
    }

    /**
     * Replaces lightRange with a new [lowIndex, highIndex] list, setting null indexes to 0. The
     * returned list is the field itself, so editing it before save() changes the stored indexes:
     * after getLightRange() gives [1, 5], set(1, 8) followed by save() stores highIndex 8.
     */
    public List<Integer> getLightRange() {
        this.lightRange = new ArrayList<Integer>();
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

    public int getKitten() {
        return kitten;
    }

    public void setKitten(int kitten) {
        this.kitten = kitten;
    }

    public int getAvoidRepeat() {
        return avoidRepeat;
    }

    public void setAvoidRepeat(int avoidRepeat) {
        this.avoidRepeat = avoidRepeat;
    }

    public int getUnderweight() {
        return underweight;
    }

    public void setUnderweight(int underweight) {
        this.underweight = underweight;
    }

    public int getKittenTipsTime() {
        return kittenTipsTime;
    }

    public void setKittenTipsTime(int kittenTipsTime) {
        this.kittenTipsTime = kittenTipsTime;
    }

    public float getKittenPercent() {
        return kittenPercent;
    }

    public void setKittenPercent(float kittenPercent) {
        this.kittenPercent = kittenPercent;
    }

    @Override
    public long save() {
        // Only the first two elements are copied; a list with fewer leaves the index columns
        // unchanged, and extra elements are dropped.
        if (disturbRange != null && disturbRange.size() >= 2) {
            disturbLowIndex = disturbRange.get(0);
            disturbHighIndex = disturbRange.get(1);
        }
        // A null or empty list leaves languagesJson as it was, so an empty list does not replace
        // the stored languages.
        if (!CollectionUtil.isEmpty(languages)) {
            languagesJson = new Gson().toJson(languages);
        }
        if (lightRange != null && lightRange.size() >= 2) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }
        if (!CollectionUtil.isEmpty(lightMultiRange)) {
            // Serialized with the List<List<Integer>> type, giving nested arrays such as [[1, 2],
            // [3, 4]] that getLightMultiRange parses back; an empty list leaves the old JSON in
            // place.
            lightMultiTimeJson = new Gson().toJson(lightMultiRange, new TypeToken<List<List<Integer>>>() {}.getType());
        }
        if (!CollectionUtil.isEmpty(distrubMultiRange)) {
            // Same rule for the do-not-disturb segments, which getDistrubMultiRange reads back.
            disturbMultiTimeJson = new Gson().toJson(distrubMultiRange, new TypeToken<List<List<Integer>>>() {}.getType());
        }
        // The row is written only after the copies above, so its columns hold the current list
        // values.
        return super.save();
    }
}
