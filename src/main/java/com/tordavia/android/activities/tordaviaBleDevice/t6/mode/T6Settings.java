/*
 * Holds one device's settings as a Sugar ORM record. Its scalar fields map to table columns, while
 * the list fields marked @Ignore live only in memory. save() bridges the two. Before delegating to
 * SugarRecord.save(), it encodes the non-empty multi-range lists and packageStandard into JSON
 * string columns with Gson, and copies the first two entries of lightRange and disturbRange into
 * their low/high index columns. The list getters run the reverse path: they return the in-memory
 * list when one is set, and otherwise decode the stored JSON or rebuild a two-element list from
 * the index columns. Callers must set the lists and then call save() for them to be stored; on a
 * freshly loaded record the lists are null and each getter call decodes anew.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class T6Settings extends SugarRecord implements Serializable {
    public int voice;
    public int phDetection;//PH检测开关
    public int lightAssist;
    public int smartFrame;
    public int deepSpray;//深度喷雾
    public int fixedTimeSpray;//定时喷雾
    public int autoSpray;//自动喷雾
    public int autoIntervalSpray;//自动喷雾间隔
    public int autoProduct;
    public int autoIntervalMin;
    public int systemSoundEnable;//系统音效
    public int relateK3Switch;//关联K3开关
    public int clickOkEnable;

    public int getManualLock() {
        return manualLock;
    }

    public void setManualLock(int manualLock) {
        this.manualLock = manualLock;
    }

    public int manualLock;//手动锁定开关

    /**
     * Not stored in the table. getLightRange replaces it with [lowIndex, highIndex] on each call,
     * and save() writes its first two elements back to lowIndex and highIndex when it has at least
     * two.
     */
    @Ignore
    public List<Integer> lightRange;
    /**
     * Follows the same pattern as lightRange, paired with disturbLowIndex and disturbHighIndex.
     */
    @Ignore
    public List<Integer> disturbRange;
    /**
     * Shared backing list of both the getDistrubMultiRange/setDistrubMultiRange pair and the
     * getDisturbMultiTime/setDisturbMultiTime pair; save() encodes it into disturbMultiTimeJson.
     */
    @Ignore
    public List<List<Integer>> distrubMultiRange;
    /**
     * Persisted JSON form of distrubMultiRange, a list of integer lists, which getDisturbMultiTime
     * reads back when the list itself is null.
     */
    public String disturbMultiTimeJson;
    /**
     * Persisted JSON form of cameraMultiRange, a list of CameraMultiNew objects that
     * getCameraMultiRange decodes with Gson.
     */
    public String cameraMultiTimeJson;
    @Ignore
    public List<CameraMultiNew> cameraMultiRange;
    /**
     * Nullable, so a row that never stored a disturb range reads as null.
     * getDistrubLowIndex/getDistrubHighIndex and getDisturbRange map null to 0, while
     * getDisturbLowIndex/getDisturbHighIndex return it unchanged.
     */
    public Integer disturbHighIndex;
    public Integer disturbLowIndex;
    @Ignore
    public List<List<Integer>> lightMultiRange;
    /**
     * Persisted JSON form of lightMultiRange, written by save() and decoded by getLightMultiRange.
     */
    public String lightMultiTimeJson;
    @Ignore
    public List<List<Integer>> toneMultiRange;
    /**
     * Persisted JSON form of toneMultiRange, handled the same way as lightMultiTimeJson.
     */
    public String toneMultiTimeJson;
    public int unit;//计量单位
    public int stillTime;//静置时间
    public int fixedTimeClear;//定时清理开关
    public int fixedTimeRefresh;//定时除臭开关
    public int lightMode;
    public int sandType;//猫砂类型
    /**
     * Nullable low/high pair behind lightRange. getLowIndex and getHighIndex report null as 0
     * without changing the field, whereas getLightRange stores the 0.
     */
    public Integer lowIndex;
    public Integer highIndex;
    /**
     * The explicit 0 matches the int default, so a new instance starts with controlSettings at 0
     * either way.
     */
    public int controlSettings = 0;
    public int downpos;

    public int getPetNotifyInterval() {
        return petNotifyInterval;
    }

    public void setPetNotifyInterval(int petNotifyInterval) {
        this.petNotifyInterval = petNotifyInterval;
    }

    public int petNotifyInterval;//有宠物通知间隔
    public float kittenPercent;
    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public int homeMode;
    public int cameraOff;
    public int cameraInward;

    public int getNoSound() {
        return noSound;
    }

    public void setNoSound(int noSound) {
        this.noSound = noSound;
    }

    public int noSound;
    public int sprayNotify;
    /**
     * In-memory list whose persisted form is packageStandardJson; save() encodes it, and
     * getPackageStandard decodes the JSON only when this field is null.
     */
    @Ignore
    public List<Integer> packageStandard;
    public String packageStandardJson;
    public int sandSaving;
    public int toiletLight;//内部灯光
    public int cameraLight;//摄像头照明灯
    public int toiletNotify;
    public int garbageNotify;
    public int volume;//音量
    public int toneMode;//音源选择
    public int underweight;
    public int dumpSwitch;
    public int petDetection;//宠物检测
    public int toiletDetection;
    public int microphone;//麦克风
    public int night;
    public int timeDisplay;
    public int highlight;
    public int upload;
    public int tumbling;
    public int preLive;
    public int camera;
    public int cameraConfig;
    public int disturbConfig;
    public int lightConfig;
    public int weightPopup;
    public int deepRefresh;//深度除臭
    public int deepClean;
    public int deodorantNotify;
    public int softMode;
    public int stopTime;
    public String language;
    public int languageFollow;
    public int litterFullNotify;//满砂通知
    public int lackSandNotify;//缺砂通知
    public int workNotify;//工作通知
    public int lackLiquidNotify;//缺液通知
    public int autoWork;
    public int petNotify;//宠物通知
    public int bury;//埋砂
    public long kittenTipsTime;

    public int getCameraOff() {
        return cameraOff;
    }

    public void setCameraOff(int cameraOff) {
        this.cameraOff = cameraOff;
    }

    public int getCameraInward() {
        return cameraInward;
    }

    public void setCameraInward(int cameraInward) {
        this.cameraInward = cameraInward;
    }

    public int getSprayNotify() {
        return sprayNotify;
    }

    public void setSprayNotify(int sprayNotify) {
        this.sprayNotify = sprayNotify;
    }



    /**
     * Returns the in-memory list when set. Otherwise it decodes packageStandardJson into a fresh
     * list without caching it, so edits to the result are lost unless passed to setPackageStandard
     * before save(). Gson returns null for a null JSON string, which a record that never saved the
     * list will have.
     */
    public List<Integer> getPackageStandard() {
        if (packageStandard != null) {
            return packageStandard;
        }
        return new Gson().fromJson(packageStandardJson, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public int getSandSaving() {
        return sandSaving;
    }

    public void setSandSaving(int sandSaving) {
        this.sandSaving = sandSaving;
    }

    public int getToiletLight() {
        return toiletLight;
    }

    public void setToiletLight(int toiletLight) {
        this.toiletLight = toiletLight;
    }

    public int getCameraLight() {
        return cameraLight;
    }

    public void setCameraLight(int cameraLight) {
        this.cameraLight = cameraLight;
    }

    public void setPackageStandard(List<Integer> packageStandard) {
        this.packageStandard = packageStandard;
    }

    /**
     * Raw JSON column. Setting it does not clear packageStandard; a non-null packageStandard takes
     * precedence in the getter and overwrites this string on the next save() when non-empty.
     */
    public String getPackageStandardJson() {
        return packageStandardJson;
    }

    public void setPackageStandardJson(String packageStandardJson) {
        this.packageStandardJson = packageStandardJson;
    }

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public int getPhDetection() {
        return phDetection;
    }

    public void setPhDetection(int phDetection) {
        this.phDetection = phDetection;
    }

    public int getLightAssist() {
        return lightAssist;
    }

    public void setLightAssist(int lightAssist) {
        this.lightAssist = lightAssist;
    }

    public int getSmartFrame() {
        return smartFrame;
    }

    public void setSmartFrame(int smartFrame) {
        this.smartFrame = smartFrame;
    }

    public int getDeepSpray() {
        return deepSpray;
    }

    public void setDeepSpray(int deepSpray) {
        this.deepSpray = deepSpray;
    }

    public int getFixedTimeSpray() {
        return fixedTimeSpray;
    }

    public void setFixedTimeSpray(int fixedTimeSpray) {
        this.fixedTimeSpray = fixedTimeSpray;
    }

    public int getAutoSpray() {
        return autoSpray;
    }

    public void setAutoSpray(int autoSpray) {
        this.autoSpray = autoSpray;
    }

    public int getAutoIntervalSpray() {
        return autoIntervalSpray;
    }

    public void setAutoIntervalSpray(int autoIntervalSpray) {
        this.autoIntervalSpray = autoIntervalSpray;
    }

    public int getAutoProduct() {
        return autoProduct;
    }

    public void setAutoProduct(int autoProduct) {
        this.autoProduct = autoProduct;
    }

    public int getToiletNotify() {
        return toiletNotify;
    }

    public void setToiletNotify(int toiletNotify) {
        this.toiletNotify = toiletNotify;
    }

    public int getGarbageNotify() {
        return garbageNotify;
    }

    public void setGarbageNotify(int garbageNotify) {
        this.garbageNotify = garbageNotify;
    }

    public String getToneMultiTimeJson() {
        return toneMultiTimeJson;
    }

    public void setToneMultiTimeJson(String toneMultiTimeJson) {
        this.toneMultiTimeJson = toneMultiTimeJson;
    }

    /**
     * Uses the same fallback as getPackageStandard: the in-memory list wins, otherwise
     * toneMultiTimeJson is decoded into a new list of integer lists on every call. For example,
     * "[[1,2],[3,4]]" becomes two two-element lists.
     */
    public List<List<Integer>> getToneMultiRange() {
        if (toneMultiRange !=null) {
            return toneMultiRange;
        }
        List<List<Integer>> range =  new Gson().fromJson(toneMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
        return range;
    }

    public void setToneMultiRange(List<List<Integer>> toneMultiRange) {
        this.toneMultiRange = toneMultiRange;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getSystemSoundEnable() {
        return systemSoundEnable;
    }

    public void setSystemSoundEnable(int systemSoundEnable) {
        this.systemSoundEnable = systemSoundEnable;
    }

    public int getToneMode() {
        return toneMode;
    }

    public void setToneMode(int toneMode) {
        this.toneMode = toneMode;
    }

    public int getPetDetection() {
        return petDetection;
    }

    public void setPetDetection(int petDetection) {
        this.petDetection = petDetection;
    }

    public int getToiletDetection() {
        return toiletDetection;
    }

    public void setToiletDetection(int toiletDetection) {
        this.toiletDetection = toiletDetection;
    }

    public int getMicrophone() {
        return microphone;
    }

    public void setMicrophone(int microphone) {
        this.microphone = microphone;
    }

    public int getNight() {
        return night;
    }

    public void setNight(int night) {
        this.night = night;
    }

    public int getTimeDisplay() {
        return timeDisplay;
    }

    public void setTimeDisplay(int timeDisplay) {
        this.timeDisplay = timeDisplay;
    }

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int getTumbling() {
        return tumbling;
    }

    public void setTumbling(int tumbling) {
        this.tumbling = tumbling;
    }

    public int getPreLive() {
        return preLive;
    }

    public void setPreLive(int preLive) {
        this.preLive = preLive;
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    /**
     * Returns only the in-memory field with no JSON fallback, so on a record just loaded from the
     * database it yields null. getDisturbMultiTime reads the same field but falls back to
     * disturbMultiTimeJson.
     */
    public List<List<Integer>> getDistrubMultiRange() {
        return distrubMultiRange;
    }

    public void setDistrubMultiRange(List<List<Integer>> distrubMultiRange) {
        this.distrubMultiRange = distrubMultiRange;
    }

    public int getCameraConfig() {
        return cameraConfig;
    }

    public void setCameraConfig(int cameraConfig) {
        this.cameraConfig = cameraConfig;
    }

    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    public int getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(int controlSettings) {
        this.controlSettings = controlSettings;
    }



    public int getBury() {
        return bury;
    }

    public void setBury(int bury) {
        this.bury = bury;
    }

    /**
     * Reads the same distrubMultiRange field as getDistrubMultiRange, and decodes
     * disturbMultiTimeJson afresh whenever that field is null.
     */
    public List<List<Integer>> getDisturbMultiTime() {
        if (distrubMultiRange !=null) {
            return distrubMultiRange;
        }
        return new Gson().fromJson(disturbMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    /**
     * Writes distrubMultiRange, the same field setDistrubMultiRange sets; the parameter name does
     * not refer to the disturbRange field.
     */
    public void setDisturbMultiTime(List<List<Integer>> disturbRange) {
        this.distrubMultiRange = disturbRange;
    }

    public String getLightMultiTimeJson() {
        return lightMultiTimeJson;
    }

    public void setLightMultiTimeJson(String lightMultiTimeJson) {
        this.lightMultiTimeJson = lightMultiTimeJson;
    }

    /**
     * Returns lightMultiRange if set, otherwise a new list decoded from lightMultiTimeJson, which
     * is null when that string is null.
     */
    public List<List<Integer>> getLightMultiRange() {
        if (lightMultiRange !=null) {
            return lightMultiRange;
        }
        List<List<Integer>> range =  new Gson().fromJson(lightMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
        return range;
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

    public int getDownpos() {
        return downpos;
    }

    public void setDownpos(int downpos) {
        this.downpos = downpos;
    }

    public int getDeepRefresh() {
        return deepRefresh;
    }

    public void setDeepRefresh(int deepRefresh) {
        this.deepRefresh = deepRefresh;
    }

    public int getDeodorantNotify() {
        return deodorantNotify;
    }

    public void setDeodorantNotify(int deodorantNotify) {
        this.deodorantNotify = deodorantNotify;
    }

    public int getSoftMode() {
        return softMode;
    }

    public void setSoftMode(int softMode) {
        this.softMode = softMode;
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

    public int getPetNotify() {
        return petNotify;
    }

    public void setPetNotify(int petNotify) {
        this.petNotify = petNotify;
    }

    public int getSandType() {
        return sandType;
    }

    public void setSandType(int sandType) {
        this.sandType = sandType;
    }

    public int getClickOkEnable() {
        return clickOkEnable;
    }

    public void setClickOkEnable(int clickOkEnable) {
        this.clickOkEnable = clickOkEnable;
    }

    /**
     * The list set here is read only by save(). A getLightRange call before save() discards it and
     * rebuilds the field from lowIndex and highIndex, so the values set here would not reach the
     * columns.
     */
    public void setLightRange(List<Integer> lightRange) {
        this.lightRange = lightRange;
    }

    /**
     * Reports a missing value as 0 but leaves the field null; the field stays null until
     * getLightRange or a two-element lightRange in save() assigns it.
     */
    public Integer getLowIndex() {
        return lowIndex == null ? 0 : lowIndex;
    }

    public void setLowIndex(Integer lowIndex) {
        this.lowIndex = lowIndex;
    }

    public Integer getHighIndex() {
        return highIndex == null? 0 : highIndex;
    }

    public void setHighIndex(Integer highIndex) {
        this.highIndex = highIndex;
    }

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

    /**
     * Rebuilds the list on every call and has side effects: any null index is written back as 0,
     * and lightRange is replaced. Example: lowIndex null and highIndex 5 give [0, 5] and leave
     * lowIndex at 0, so a following save() copies 0 and 5 back unchanged.
     */
    public List<Integer> getLightRange() {
        lightRange = new ArrayList<>();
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

    /**
     * Returns cameraMultiRange if set, otherwise decodes cameraMultiTimeJson into new
     * CameraMultiNew objects through Gson on each call.
     */
    public List<CameraMultiNew> getCameraMultiRange() {
        if (cameraMultiRange !=null) {
            return cameraMultiRange;
        }
        List<CameraMultiNew> range =  new Gson().fromJson(cameraMultiTimeJson, new TypeToken<List<CameraMultiNew>>() {
        }.getType());
        return range;
    }

    public String getCameraMultiTimeJson() {
        return cameraMultiTimeJson;
    }

    public void setCameraMultiTimeJson(String cameraMultiTimeJson) {
        this.cameraMultiTimeJson = cameraMultiTimeJson;
    }

    public void setCameraMultiRange(List<CameraMultiNew> cameraMultiRange) {
        this.cameraMultiRange = cameraMultiRange;
    }

    /**
     * Unlike getDistrubLowIndex, passes null through, so a caller unboxing the result into an int
     * must handle a record with no disturb range.
     */
    public Integer getDisturbLowIndex() {
        return disturbLowIndex;
    }

    public void setDisturbLowIndex(Integer disturbLowIndex) {
        this.disturbLowIndex = disturbLowIndex;
    }

    public Integer getDisturbHighIndex() {
        return disturbHighIndex;
    }

    public void setDisturbHighIndex(Integer disturbHighIndex) {
        this.disturbHighIndex = disturbHighIndex;
    }

    /**
     * Order matters: every in-memory value is folded into its column before super.save() writes
     * the row, so the lists' latest contents are what gets stored. Columns whose list is absent
     * keep their current values.
     */
    @Override
    public long save() {
        // The JSON is rewritten only when CollectionUtil.isEmpty is false; otherwise
        // toneMultiTimeJson keeps whatever it held, so emptying the list in memory does not clear
        // the stored value.
        if (!CollectionUtil.isEmpty(toneMultiRange)) {
            toneMultiTimeJson = new Gson().toJson(toneMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        // Lists with fewer than two elements are skipped, and elements past index 1 are ignored.
        // For example, [3, 7, 9] sets lowIndex to 3 and highIndex to 7.
        if (lightRange!=null && lightRange.size() >= 2) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }
        // Applies the same two-element rule to the disturb pair; a one-element list leaves both
        // indexes as they were.
        if (disturbRange!=null && disturbRange.size() >= 2){
            disturbLowIndex = disturbRange.get(0);
            disturbHighIndex = disturbRange.get(1);

        }
        if (!CollectionUtil.isEmpty(lightMultiRange)) {
            lightMultiTimeJson = new Gson().toJson(lightMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(distrubMultiRange)) {
            disturbMultiTimeJson = new Gson().toJson(distrubMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(cameraMultiRange)) {
            cameraMultiTimeJson = new Gson().toJson(cameraMultiRange, new TypeToken<List<CameraMultiNew>>() {
            }.getType());
        }
        // packageStandard follows the same non-empty rule as the multi-range lists.
        if (!CollectionUtil.isEmpty(packageStandard)) {
            packageStandardJson = new Gson().toJson(packageStandard, new TypeToken<List<Integer>>() {
            }.getType());
        }
        // Returns whatever SugarRecord.save() returns, once all derived columns are up to date.
        return super.save();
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
     * Works like getLightRange: rebuilds the two-element list from disturbLowIndex and
     * disturbHighIndex, writes 0 into either field when it is null, and replaces any list set
     * through setDisturbRange.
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
     * Only save() consumes this list, and only its first two elements; calling getDisturbRange
     * first overwrites it.
     */
    public void setDisturbRange(List<Integer> disturbRange) {
        this.disturbRange = disturbRange;
    }

    /**
     * Null-safe variant of getDisturbLowIndex over the same field, yielding 0 when unset;
     * setDistrubLowIndex writes that field too.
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

    public int getDumpSwitch() {
        return dumpSwitch;
    }

    public void setDumpSwitch(int dumpSwitch) {
        this.dumpSwitch = dumpSwitch;
    }


    public int getKitten() {
        return kitten;
    }

    public void setKitten(int kitten) {
        this.kitten = kitten;
    }

    /**
     * These are persisted columns like the others, even though they are declared after the
     * methods.
     */
    public int disturbMode;
    public int autoRefresh;//自动除臭
    public int avoidRepeat;
    public int kitten;
    public long getKittenTipsTime() {
        return kittenTipsTime;
    }

    public void setKittenTipsTime(long kittenTipsTime) {
        this.kittenTipsTime = kittenTipsTime;
    }

}
