/*
 * Keeps one device's settings as a Sugar ORM record, so calling save() writes the public
 * non-ignored fields as columns. Several values are used as lists but stored in flat form: the
 * light and do-not-disturb ranges become low/high Integer columns, and the multi-period schedules
 * and the language list become JSON strings. save() does this flattening just before it persists.
 * The getters rebuild the lists: range getters build a two-entry list from the columns, and
 * JSON-backed getters return the in-memory list if one was set, or parse the stored JSON
 * otherwise. A list passed to a setter reaches the database only through a later save().
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 配置项
 */
@SuppressWarnings("serial")
public class T4Settings extends SugarRecord implements Serializable {

    public int workNotify; // 使用过程提示音
    public int unit; // 体重单位切换 体重单位 0 kg 1 lb
    public int lackLiquidNotify; // 缺除臭剂提示音
    public int lackSandNotify; // 缺猫砂提示音
    public int autoWork; // 自动工作开关 自动铲屎 0 开启 1关闭
    public int stopTime; // 遛猫时间
    public int manualLock; // 按键锁定
    public int sandType; //沙子类型
    public int stillTime; //静止时间
    public int autoIntervalMin; //自动排便间隔
    public int litterFullNotify; //猫砂盆满提示
    public int petInNotify; //有猫入厕提示
    public int clickOkEnable; //M0
    public int sandSaving; // 节沙模式，M2
    public int languageFollow; // 手机语言不支持时，是否跟随设备

    public int getClickOkEnable() {
        return clickOkEnable;
    }

    public void setClickOkEnable(int clickOkEnable) {
        this.clickOkEnable = clickOkEnable;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public int getSandSaving() {
        return sandSaving;
    }

    public void setSandSaving(int sandSaving) {
        this.sandSaving = sandSaving;
    }

    public int getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(int controlSettings) {
        this.controlSettings = controlSettings;
    }

    /**
     * 固件返回支持的语言列表
     */
    @Ignore
    public List<String> languages; // 固件返回支持的语言列表

    public String getLanguagesJson() {
        return languagesJson;
    }

    public void setLanguagesJson(String languagesJson) {
        this.languagesJson = languagesJson;
    }

    /**
     * JSON copy of languages, and the only form that is persisted. save() rewrites it only when
     * languages is non-empty, and getLanguages parses it when no in-memory list is set.
     */
    public String languagesJson; // 固件返回支持的语言列表

    // 理毛开关 M2
    public int dumpSwitch;

    public int getDumpSwitch() {
        return dumpSwitch;
    }

    public void setDumpSwitch(int dumpSwitch) {
        this.dumpSwitch = dumpSwitch;
    }

    // 小佩功能 M2 1-开启 0-关闭
    public int kitten;

    public int getKitten() {
        return kitten;
    }

    public void setKitten(int kitten) {
        this.kitten = kitten;
    }

    public int getKittenTipsTime() {
        return kittenTipsTime;
    }

    public void setKittenTipsTime(int kittenTipsTime) {
        this.kittenTipsTime = kittenTipsTime;
    }

    // 小佩排便空闲窗口
    public int kittenTipsTime;

    /**
     * M2 仅特定区域使用
     * 四舍六入五取偶 保留一位小数
     */
    public float kittenPercent;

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

    public String language;

    /**
     * 是否开启与猫砂盆K3联动 0关 1开
     */
    public int relateK3Switch;

    public int getRelateK3Switch() {
        return relateK3Switch;
    }

    public void setRelateK3Switch(int relateK3Switch) {
        this.relateK3Switch = relateK3Switch;
    }

    public float getKittenPercent() {
        return kittenPercent;
    }

    public void setKittenPercent(float kittenPercent) {
        this.kittenPercent = kittenPercent;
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

    /**
     * Plain int columns with no translation. Their getters and setters pass the value through
     * unchanged, with no range check.
     */
    public int fixedTimeClear; // 定时清理铲屎，K1
    public int fixedTimeRefresh;
    public int lightMode; // 工作灯模式，K1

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

    /**
     * This field is not a column. save() copies its first two entries into lowIndex and highIndex.
     * getLightRange replaces it with a new list built from those two columns, so a list set here
     * must be saved before getLightRange is called, or it is discarded.
     */
    @Ignore
    public List<Integer> lightRange;

    public void setLightRange(List<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    /**
     * Maps null to 0 only in the returned value and leaves the field null. getLightRange, by
     * contrast, writes the 0 back into the field.
     */
    public Integer getLowIndex() {
        return lowIndex == null ? 0 : lowIndex;
    }

    public void setLowIndex(Integer lowIndex) {
        this.lowIndex = lowIndex;
    }

    /**
     * Boxed so that a row with no stored value reads as null rather than 0. Every reader in this
     * class treats null as 0.
     */
    public Integer lowIndex;

    /**
     * Same null-to-0 rule as getLowIndex, applied to the upper end of the light range.
     */
    public Integer getHighIndex() {
        return highIndex == null ? 0 : highIndex;
    }

    public void setHighIndex(Integer highIndex) {
        this.highIndex = highIndex;
    }

    public Integer highIndex;
    public int autoRefresh; // 自动铲屎
    public int disturbMode; // 禁止打扰模式

    /**
     * This field is not a column. Like lightRange, it feeds disturbLowIndex and disturbHighIndex
     * in save(), and getDisturbRange rebuilds and replaces it.
     */
    @Ignore
    public List<Integer> disturbRange;
    /**
     * Persisted ends of the do-not-disturb range. They may be null until getDisturbRange or a save
     * with a two-entry disturbRange fills them.
     */
    public Integer disturbLowIndex;
    public Integer disturbHighIndex;
    public int deepClean; // 深度清洁
    public int avoidRepeat; // 防重入
    public int underweight; // 体重过轻
    public int controlSettings = 0; // 监护提示音设置
    //对于普通用户就是佩戴检测开关，对于主账号(创建设备的账号)就是操作权限, operationPermission 主账号设置成别人的后，自己就不能再设置了
    public int bury; // 佩戴检测开关, 操作权限

    public int getBury() {
        return bury;
    }

    public void setBury(int bury) {
        this.bury = bury;
    }

    /**
     * Returns the in-memory distrubMultiRange when set. Otherwise it parses disturbMultiTimeJson
     * with a new Gson on every call and does not cache the result. Each call then gives a fresh
     * list, and edits to it are lost unless it is passed to setDisturbMultiTime. A null JSON
     * string makes Gson return null.
     */
    public List<List<Integer>> getDisturbMultiTime() {
        if (distrubMultiRange != null) {
            return distrubMultiRange;
        }
        // The anonymous TypeToken subclass keeps the generic type List<List<Integer>>, so Gson
        // builds nested Integer lists rather than raw maps or doubles.
        return new Gson().fromJson(disturbMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }
    /**
     * This field is not a column. save() serialises it into disturbMultiTimeJson only when it is
     * non-empty.
     */
    @Ignore
    public List<List<Integer>> distrubMultiRange;

    /**
     * Persisted JSON for the multi-period do-not-disturb schedule. An empty or null
     * distrubMultiRange at save time leaves the previous JSON in place.
     */
    public String disturbMultiTimeJson;

    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    /**
     * Only stores the list in memory. The database copy changes when save() runs.
     */
    public void setDisturbMultiTime(List<List<Integer>> distrubMultiRange) {
        this.distrubMultiRange = distrubMultiRange;
    }

    /**
     * Same pattern as getDisturbMultiTime: the in-memory languages list wins, and otherwise
     * languagesJson is parsed anew on each call with no caching.
     */
    public List<String> getLanguages() {
        if (languages != null) {
            return languages;
        }
        return new Gson().fromJson(languagesJson, new TypeToken<List<String>>() {
        }.getType());
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public String getLightMultiTimeJson() {
        return lightMultiTimeJson;
    }

    public void setLightMultiTimeJson(String lightMultiTimeJson) {
        this.lightMultiTimeJson = lightMultiTimeJson;
    }
    /**
     * This field is not a column. save() turns it into lightMultiTimeJson when it is non-empty.
     */
    @Ignore
    public List<List<Integer>> lightMultiRange;

    /**
     * Returns lightMultiRange if set. Otherwise it parses lightMultiTimeJson on each call and
     * returns null when that JSON is null.
     */
    public List<List<Integer>> getLightMultiRange() {
        if (lightMultiRange != null) {
            return lightMultiRange;
        }
        return new Gson().fromJson(lightMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setLightMultiRange(List<List<Integer>> lightMultiRange) {
        this.lightMultiRange = lightMultiRange;
    }

    /**
     * Persisted JSON for the multi-period light schedule. It is kept unchanged when
     * lightMultiRange is empty or null at save time.
     */
    public String lightMultiTimeJson;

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

    public int disturbConfig;// 禁止打扰配置重置
    public int lightConfig; // 工作灯配置重置

    public int getWeightPopup() {
        return weightPopup;
    }

    public void setWeightPopup(int weightPopup) {
        this.weightPopup = weightPopup;
    }

    public int weightPopup; //称重弹窗开关，仅k2

    public int getDownpos() {
        return downpos;
    }

    public void setDownpos(int downpos) {
        this.downpos = downpos;
    }

    public int downpos; //初始位置，仅k2

    public int getDeepRefresh() {
        return deepRefresh;
    }

    public void setDeepRefresh(int deepRefresh) {
        this.deepRefresh = deepRefresh;
    }

    public int deepRefresh; //深度刷新，仅k2

    public int getDeodorantNotify() {
        return deodorantNotify;
    }

    public void setDeodorantNotify(int deodorantNotify) {
        this.deodorantNotify = deodorantNotify;
    }

    public int deodorantNotify; //缺除臭剂提示，仅k2

    public int getSoftMode() {
        return softMode;
    }

    public void setSoftMode(int softMode) {
        this.softMode = softMode;
    }

    public int softMode; //静音模式，仅k2

    /**
     * Always builds a new two-entry list [low, high] from the columns and overwrites lightRange
     * with it. For example, with lowIndex null and highIndex 5, lowIndex becomes 0 and the result
     * is [0, 5].
     */
    public List<Integer> getLightRange() {

        lightRange = new ArrayList<>();
        // Unlike getLowIndex, this writes the 0 default back into the field, so a later save
        // stores 0 instead of null.
        if(lowIndex == null){
            lowIndex =0;
        }
        if(highIndex == null){
            highIndex =0;
        }
        lightRange.add(lowIndex);
        lightRange.add(highIndex);

        return lightRange;
    }

    public int getAutoRefresh() {

        return autoRefresh;
    }

    public void setAutoRefresh(int autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public int getDisturbMode() {
        return disturbMode;
    }

    public void setDisturbMode(int disturbMode) {
        this.disturbMode = disturbMode;
    }

    /**
     * Mirrors getLightRange for the do-not-disturb columns. For example, with disturbLowIndex 22
     * and disturbHighIndex null, it sets disturbHighIndex to 0 and returns [22, 0], replacing any
     * list given to setDisturbRange.
     */
    public List<Integer> getDisturbRange() {
        disturbRange = new ArrayList<>();
        if(disturbLowIndex == null){
            disturbLowIndex =0;
        }
        if(disturbHighIndex == null){
            disturbHighIndex =0;
        }
        disturbRange.add(disturbLowIndex);
        disturbRange.add(disturbHighIndex);
        return disturbRange;
    }

    public void setDisturbRange(List<Integer> disturbRange) {
        this.disturbRange = disturbRange;
    }

    /**
     * Reads the disturbLowIndex column with null shown as 0, and does not change the field.
     */
    public Integer getDistrubLowIndex() {
        return disturbLowIndex == null ? 0 : disturbLowIndex;
    }

    public void setDistrubLowIndex(Integer disturbLowIndex) {
        this.disturbLowIndex = disturbLowIndex;
    }


    public Integer getDistrubHighIndex() {
        return disturbHighIndex == null ? 0 : disturbHighIndex;
    }

    public void setDistrubHighIndex(Integer disturbHighIndex) {
        this.disturbHighIndex = disturbHighIndex;
    }

    public int getDeepClean() {
        return deepClean;
    }

    public void setDeepClean(int deepClean) {
        this.deepClean = deepClean;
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

    /**
     * Flattens every list-backed field into its column form before delegating to Sugar ORM.
     * Without this step, the values set through the list setters would never be written.
     */
    @Override
    public long save() {
        // Needs at least two entries, and only the first two are used. For example, [10, 1] gives
        // lowIndex 10 and highIndex 1. A shorter or null list leaves both columns as they were.
        if (lightRange != null && lightRange.size() >= 2) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }

        // Same two-entry rule for the do-not-disturb range. A list with one entry is ignored
        // rather than half applied.
        if (disturbRange != null && disturbRange.size() >= 2) {
            disturbLowIndex = disturbRange.get(0);
            disturbHighIndex = disturbRange.get(1);
        }

        // Serialises only a list that CollectionUtil reports as non-empty, so an empty list does
        // not clear the stored schedule JSON.
        if (!CollectionUtil.isEmpty(lightMultiRange)) {
            lightMultiTimeJson = new Gson().toJson(lightMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(distrubMultiRange)) {
            disturbMultiTimeJson = new Gson().toJson(distrubMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        // The language list follows the same rule, and an empty list keeps the earlier
        // languagesJson.
        if (!CollectionUtil.isEmpty(languages)) {
            languagesJson = new Gson().toJson(languages, new TypeToken<List<String>>() {
            }.getType());
        }
        // Returns whatever Sugar ORM's save() returns, after the JSON and index columns above have
        // been refreshed.
        return super.save();
    }

}
