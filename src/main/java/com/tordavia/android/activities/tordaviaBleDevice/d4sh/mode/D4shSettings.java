/*
 * Holds one device's settings as a Sugar ORM record: each plain public field is a stored column,
 * while the list fields marked @Ignore live only in memory and are mirrored into String columns.
 * The list getters return the in-memory list when one is set and otherwise parse the matching JSON
 * column with Gson, so a freshly loaded record reads its lists straight from storage. save() goes
 * the other way: it packs the ranges into their index columns and the non-empty lists into JSON,
 * saves attire, and then calls SugarRecord.save(). Setting a list never touches its column by
 * itself, so a change reaches storage only through save().
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class D4shSettings extends SugarRecord {

    public int cameraConfig;
    public int camera; //摄像头开关
    public int microphone; //麦克风开关
    public int night; //夜视开关
    public int timeDisplay; //图像叠加时间开关

    public int feedPicture;
    public int getAutoProduct() {
        return autoProduct;
    }

    public void setAutoProduct(int autoProduct) {
        this.autoProduct = autoProduct;
    }

    public int autoProduct;

    public int getAttireSwitch() {
        return attireSwitch;
    }

    public void setAttireSwitch(int attireSwitch) {
        this.attireSwitch = attireSwitch;
    }

    public int attireSwitch;

    public int getSurplusStandard() {
        return surplusStandard;
    }

    public void setSurplusStandard(int surplusStandard) {
        this.surplusStandard = surplusStandard;
    }

    public int surplusStandard;

    public int getSmartFrame() {
        return smartFrame;
    }

    public void setSmartFrame(int smartFrame) {
        this.smartFrame = smartFrame;
    }

    public int smartFrame; //智能取景开关

    public long getAttireId() {
        return attireId;
    }

    public void setAttireId(long attireId) {
        this.attireId = attireId;
    }

    /**
     * Kept apart from the attire field below; save() saves attire but never writes its id here, so
     * attireId changes only through setAttireId.
     */
    public long attireId;

    public Attire getAttire() {
        return attire;
    }

    public void setAttire(Attire attire) {
        this.attire = attire;
    }

    public Attire attire;

    public int eatVideo;

    public int getFactor() {
        return factor;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    /**
     * Starts at 1 instead of Java's default 0, so a record built in code without setFactor reads 1
     * until a stored value is loaded over it; factor1 and factor2 follow the same rule.
     */
    public int factor = 1;

    public int getNoRemind() {
        return noRemind;
    }

    public void setNoRemind(int noRemind) {
        this.noRemind = noRemind;
    }

    public int noRemind;

    public long getCTime() {
        return cTime;
    }

    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public long cTime;

    public int getConservation() {
        return conservation;
    }

    public void setConservation(int conservation) {
        this.conservation = conservation;
    }

    public int conservation;

    public int getFactor2() {
        return factor2;
    }

    public void setFactor2(int factor2) {
        this.factor2 = factor2;
    }

    public int factor2 = 1;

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

    public int factor1 = 1;

    public String bucketName1;

    public String bucketName2;

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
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

    public int getFeedPicture() {
        return feedPicture;
    }

    public void setFeedPicture(int feedPicture) {
        this.feedPicture = feedPicture;
    }

    public int getEatVideo() {
        return eatVideo;
    }

    public void setEatVideo(int eatVideo) {
        this.eatVideo = eatVideo;
    }

    public int getPreLive() {
        return preLive;
    }

    public void setPreLive(int preLive) {
        this.preLive = preLive;
    }

    public int getLiveEncrypt() {
        return liveEncrypt;
    }

    public void setLiveEncrypt(int liveEncrypt) {
        this.liveEncrypt = liveEncrypt;
    }

    public int preLive;
    public int liveEncrypt;

    public int getMoveDetection() {
        return moveDetection;
    }

    public void setMoveDetection(int moveDetection) {
        this.moveDetection = moveDetection;
    }

    public int getMoveSensitivity() {
        return moveSensitivity;
    }

    public void setMoveSensitivity(int moveSensitivity) {
        this.moveSensitivity = moveSensitivity;
    }

    public int getMoveNotify() {
        return moveNotify;
    }

    public void setMoveNotify(int moveNotify) {
        this.moveNotify = moveNotify;
    }

    public int getPetDetection() {
        return petDetection;
    }

    public void setPetDetection(int petDetection) {
        this.petDetection = petDetection;
    }

    public int getPetSensitivity() {
        return petSensitivity;
    }

    public void setPetSensitivity(int petSensitivity) {
        this.petSensitivity = petSensitivity;
    }

    public int getPetNotify() {
        return petNotify;
    }

    public void setPetNotify(int petNotify) {
        this.petNotify = petNotify;
    }


    public int getEatDetection() {
        return eatDetection;
    }

    public void setEatDetection(int eatDetection) {
        this.eatDetection = eatDetection;
    }

    public int getEatSensitivity() {
        return eatSensitivity;
    }

    public void setEatSensitivity(int eatSensitivity) {
        this.eatSensitivity = eatSensitivity;
    }

    public int getEatNotify() {
        return eatNotify;
    }

    public void setEatNotify(int eatNotify) {
        this.eatNotify = eatNotify;
    }

    public int moveDetection;
    public int moveSensitivity;
    public int moveNotify;
    public int petDetection;
    public int petSensitivity;
    public int petNotify;
    public int eatDetection;
    public int eatSensitivity;
    public int eatNotify;

    public int getPetNotifyInterval() {
        return petNotifyInterval;
    }

    public void setPetNotifyInterval(int petNotifyInterval) {
        this.petNotifyInterval = petNotifyInterval;
    }

    public int  petNotifyInterval;

    public int getDetectInterval() {
        return detectInterval;
    }

    public void setDetectInterval(int detectInterval) {
        this.detectInterval = detectInterval;
    }

    public int getDetectConfig() {
        return detectConfig;
    }

    public void setDetectConfig(int detectConfig) {
        this.detectConfig = detectConfig;
    }

    public int selectedSound;
    public int soundEnable;
    public int systemSoundEnable;
    public int getSystemSoundEnable() {
        return systemSoundEnable;
    }

    public void setSystemSoundEnable(int systemSoundEnable) {
        this.systemSoundEnable = systemSoundEnable;
    }

    public int feedSound;
    public int getFeedSound() {
        return feedSound;
    }

    public void setFeedSound(int feedSound) {
        this.feedSound = feedSound;
    }

    public int getSurplusControl() {
        return surplusControl;
    }

    public void setSurplusControl(int surplusControl) {
        this.surplusControl = surplusControl;
    }

    public int surplusControl;
    public int detectInterval;
    public int detectConfig;

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int highlight;

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public int upload;


    public List<List<Integer>> getDetectMultiRange() {
        // Returns the in-memory list when one is set, and otherwise parses detectMultiRangeJson
        // anew on every call without caching it. Edits to a parsed result are lost unless it is
        // passed back through setDetectMultiRange and saved. A null JSON column gives null. The
        // text is a nested int array, so "[[1,2],[3,4]]" parses to two lists of two Integers each.
        return detectMultiRange != null ? detectMultiRange : new Gson().fromJson(detectMultiRangeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setDetectMultiRange(List<List<Integer>> detectMultiRange) {
        this.detectMultiRange = detectMultiRange;
    }

    @Ignore
    public List<List<Integer>> detectMultiRange;

    /**
     * Stored JSON form of detectMultiRange; it is refreshed from the list only inside save().
     */
    public String detectMultiRangeJson;

    public String getDisturbMultiTimeJson() {
        // Returns the raw column, which reflects distrubMultiRange only as of the last save().
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    public List<List<Integer>> getDisturbMultiTime() {
        // Same lookup as getDetectMultiRange, but the in-memory list is distrubMultiRange and the
        // fallback column is disturbMultiTimeJson; renaming either one has to be matched in
        // save().
        return distrubMultiRange != null ? distrubMultiRange : new Gson().fromJson(disturbMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setDisturbMultiTime(List<List<Integer>> distrubMultiRange) {
        this.distrubMultiRange = distrubMultiRange;
    }

    @Ignore
    public List<List<Integer>> distrubMultiRange;

    /**
     * Written from distrubMultiRange in save() and parsed by getDisturbMultiTime when no list is
     * held.
     */
    public String disturbMultiTimeJson;


    public String getLightMultiTimeJson() {
        return lightMultiTimeJson;
    }

    public void setLightMultiTimeJson(String lightMultiTimeJson) {
        this.lightMultiTimeJson = lightMultiTimeJson;
    }

    public List<List<Integer>> getLightMultiRange() {
        // Same cache-or-parse lookup, using lightMultiRange and lightMultiTimeJson.
        return lightMultiRange != null ? lightMultiRange : new Gson().fromJson(lightMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public int getControlSettings() {
        return controlSettings;
    }

    public void setControlSettings(int controlSettings) {
        this.controlSettings = controlSettings;
    }

    public int controlSettings = 0;

    public void setLightMultiRange(List<List<Integer>> lightMultiRange) {
        this.lightMultiRange = lightMultiRange;
    }

    @Ignore
    public List<List<Integer>> lightMultiRange;

    /**
     * Stored JSON form of lightMultiRange, refreshed only in save().
     */
    public String lightMultiTimeJson;

    public int disturbConfig;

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

    public int lightConfig;

    public String getCameraMultiTimeJson() {
        return cameraMultiTimeJson;
    }

    public void setCameraMultiTimeJson(String cameraMultiTimeJson) {
        this.cameraMultiTimeJson = cameraMultiTimeJson;
    }

    public List<List<Integer>> getCameraMultiRange() {
        // Same cache-or-parse lookup, using cameraMultiRange and cameraMultiTimeJson.
        return cameraMultiRange != null ? cameraMultiRange : new Gson().fromJson(cameraMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setCameraMultiRange(List<List<Integer>> cameraMultiRange) {
        this.cameraMultiRange = cameraMultiRange;
    }

    @Ignore
    public List<List<Integer>> cameraMultiRange;

    /**
     * Stored JSON form of cameraMultiRange, refreshed only in save().
     */
    public String cameraMultiTimeJson;

    public int getCameraConfig() {
        return cameraConfig;
    }

    public void setCameraConfig(int cameraConfig) {
        this.cameraConfig = cameraConfig;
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

    public List<String> getLightRange() {
        // Builds a new two-entry list from lowIndex and highIndex on every call and assigns it to
        // lightRange. Any list set by setLightRange that has not yet gone through save() is
        // therefore replaced by the stored pair.
        lightRange = new ArrayList<>();
        // Missing indexes are written back as "0". When both are null, the result is ["0","0"] and
        // both fields now hold "0".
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
     * Reaches lowIndex and highIndex only at the next save(), and only when the list has at least
     * two entries; entries after the second are ignored.
     */
    public void setLightRange(List<String> lightRange) {
        this.lightRange = lightRange;
    }

    public void setFoodWarn(int foodWarn) {
        this.foodWarn = foodWarn;
    }

    public int getFoodWarn() {
        return foodWarn;
    }

    /**
     * save() reads a non-null list at indexes 0 and 1, so it needs two entries before save() runs.
     */
    public void setFoodWarnRange(List<String> foodWarnRange) {
        this.foodWarnRange = foodWarnRange;
    }

    public List<String> getFoodWarnRange() {
        // Same rebuild as getLightRange for the food warning pair. With lowFoodWarnIndex "2" and
        // highFoodWarnIndex null, it returns ["2","0"] and stores "0" into highFoodWarnIndex.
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

    public String getToneMultiTimeJson() {
        return toneMultiTimeJson;
    }

    public void setToneMultiTimeJson(String toneMultiTimeJson) {
        this.toneMultiTimeJson = toneMultiTimeJson;
    }

    public List<List<Integer>> getToneMultiRange() {
        // Same cache-or-parse lookup, using toneMultiRange and toneMultiTimeJson.
        return toneMultiRange != null ? toneMultiRange : new Gson().fromJson(toneMultiTimeJson, new TypeToken<List<List<Integer>>>() {
        }.getType());
    }

    public void setToneMultiRange(List<List<Integer>> toneMultiRange) {
        this.toneMultiRange = toneMultiRange;
    }

    public int desiccantNotify;

    public int numLimit;

    public int lightMode;
    public int manualLock;
    public int lowBatteryNotify;

    public int getToneMode() {
        return toneMode;
    }

    public void setToneMode(int toneMode) {
        this.toneMode = toneMode;
    }

    public int toneMode;

    public List<CameraMultiNew> getCameraMultiNew() {
        // Works like the integer-range getters, but the JSON holds a list of objects that Gson
        // maps onto CameraMultiNew's fields.
        return cameraMultiNew != null ? cameraMultiNew : new Gson().fromJson(cameraMultiNewJson, new TypeToken<List<CameraMultiNew>>() {
        }.getType());
    }

    public void setCameraMultiNew(List<CameraMultiNew> cameraMultiNew) {
        this.cameraMultiNew = cameraMultiNew;
    }

    public String getCameraMultiNewJson() {
        return cameraMultiNewJson;
    }

    public void setCameraMultiNewJson(String cameraMultiNewJson) {
        this.cameraMultiNewJson = cameraMultiNewJson;
    }

    @Ignore
    public List<CameraMultiNew> cameraMultiNew;

    /**
     * Stored JSON form of cameraMultiNew, refreshed only in save().
     */
    public String cameraMultiNewJson;

    @Override
    public long save() {
        // The attached attire is saved first whenever one is set; attireId is not updated from it.
        if (attire != null) {
            attire.save();
        }

        // Copies the first two entries into the stored columns. ["10","40"] sets lowIndex "10" and
        // highIndex "40", while a list shorter than two leaves both unchanged.
        if (lightRange != null && lightRange.size() >= 2) {
            lowIndex = lightRange.get(0);
            highIndex = lightRange.get(1);
        }

        // A list from getFoodWarnRange always has two entries; a list from setFoodWarnRange must
        // have at least two for these reads.
        if (foodWarnRange != null) {
            lowFoodWarnIndex = foodWarnRange.get(0);
            highFoodWarnIndex = foodWarnRange.get(1);
        }
        // Each list is serialized only when CollectionUtil.isEmpty reports it non-empty. A null or
        // emptied list leaves its previous JSON column in place, so clearing a schedule in memory
        // does not clear what is stored.
        if (!CollectionUtil.isEmpty(cameraMultiNew)) {
            cameraMultiNewJson = new Gson().toJson(cameraMultiNew, new TypeToken<List<CameraMultiNew>>() {
            }.getType());
        }

        if (!CollectionUtil.isEmpty(lightMultiRange)) {
            lightMultiTimeJson = new Gson().toJson(lightMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(distrubMultiRange)) {
            disturbMultiTimeJson = new Gson().toJson(distrubMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(detectMultiRange)) {
            detectMultiRangeJson = new Gson().toJson(detectMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(toneMultiRange)) {
            toneMultiTimeJson = new Gson().toJson(toneMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        if (!CollectionUtil.isEmpty(cameraMultiRange)) {
            cameraMultiTimeJson = new Gson().toJson(cameraMultiRange, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }
        // All derived columns are filled in above, so Sugar writes the current lists; the returned
        // value is the one SugarRecord.save() returns.
        return super.save();
    }

    /**
     * Memory-only; it reaches storage as toneMultiTimeJson in save().
     */
    @Ignore
    public List<List<Integer>> toneMultiRange;

    public String toneMultiTimeJson;

    /**
     * lowIndex and highIndex are the stored string form of lightRange's two entries.
     */
    public String lowIndex;

    public String highIndex;

    /**
     * Memory-only view of lowIndex and highIndex; it is copied into them only in save(), and
     * getLightRange overwrites it.
     */
    @Ignore
    public List<String> lightRange;

    /**
     * Stored string form of foodWarnRange's two entries, filled in save() and defaulted to "0" by
     * getFoodWarnRange.
     */
    public String lowFoodWarnIndex;
    public String highFoodWarnIndex;
    @Ignore
    public List<String> foodWarnRange;
    public int foodWarn;

    public int foodNotify;
    public int feedNotify;
    public String language;
    public int volume;
}
