/*
 * Holds one set of device home settings as plain int, long and string fields plus three light-mode
 * objects, read and written through getters and setters that do no range checks. The two
 * fixed-time ranges each exist in two forms: a JSON string and an @Ignore list that acts as a
 * cache. Each range getter returns the list when one is set and otherwise parses the string with
 * Gson. equals and hashCode read the same set of fields, which keeps them consistent when
 * instances are used as keys in hash-based collections.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqColorfulMode;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqStreamerMode;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqWhiteMode;

import java.util.List;
import java.util.Objects;

public class HomeSettings {

    public int cameraOff;
    public int camera;
    public int factor;
    public long dryTime;
    public int rev;
    public int unit;

    public int getCameraOff() {
        return cameraOff;
    }

    public void setCameraOff(int cameraOff) {
        this.cameraOff = cameraOff;
    }

    public int getCamera() {
        return camera;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public int getFactor() {
        return factor;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public long getDryTime() {
        return dryTime;
    }

    public void setDryTime(long dryTime) {
        this.dryTime = dryTime;
    }

    public int getRev() {
        return rev;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public int getUnit() {
        return unit;
    }

    public int homeMode;

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public int preLive;

    public int getPreLive() {
        return preLive;
    }

    public void setPreLive(int preLive) {
        this.preLive = preLive;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int mode;
    public int cureMode;
    public int cureTemp;
    public int targetTemp;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCureMode() {
        return cureMode;
    }

    public void setCureMode(int cureMode) {
        this.cureMode = cureMode;
    }

    public int getCureTemp() {
        return cureTemp;
    }

    public void setCureTemp(int cureTemp) {
        this.cureTemp = cureTemp;
    }

    public int getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(int targetTemp) {
        this.targetTemp = targetTemp;
    }

    public int soundEnable;

    public int getSoundEnable() {
        return soundEnable;
    }

    public void setSoundEnable(int soundEnable) {
        this.soundEnable = soundEnable;
    }

    public int pumpSwitch;

    public int getPumpSwitch() {
        return pumpSwitch;
    }

    public void setPumpSwitch(int pumpSwitch) {
        this.pumpSwitch = pumpSwitch;
    }

    public int fixedTimeLight;

    public int fixedTimePump;

    /**
     * Stored JSON form of the light range; getFixTimeLightRange parses it only while the list
     * field is null.
     */
    public String fixTimeLightRangeJson;

    public String getFixTimeLightRangeJson() {
        return fixTimeLightRangeJson;
    }

    public void setFixTimeLightRangeJson(String fixTimeLightRangeJson) {
        this.fixTimeLightRangeJson = fixTimeLightRangeJson;
    }

    public String getFixTimePumpRangeJson() {
        return fixTimePumpRangeJson;
    }

    public void setFixTimePumpRangeJson(String fixTimePumpRangeJson) {
        this.fixTimePumpRangeJson = fixTimePumpRangeJson;
    }

    /**
     * Stored JSON form of the pump range, read by getFixTimePumpRange the same way the light range
     * is read.
     */
    public String fixTimePumpRangeJson;

    public AqColorfulMode colorfulMode;

    public AqStreamerMode streamerMode;

    public AqWhiteMode whiteMode;

    public AqColorfulMode getColorfulMode() {
        return colorfulMode;
    }

    public void setColorfulMode(AqColorfulMode colorfulMode) {
        this.colorfulMode = colorfulMode;
    }

    public int getFixedTimeLight() {
        return fixedTimeLight;
    }

    public void setFixedTimeLight(int fixedTimeLight) {
        this.fixedTimeLight = fixedTimeLight;
    }

    public int getFixedTimePump() {
        return fixedTimePump;
    }

    public void setFixedTimePump(int fixedTimePump) {
        this.fixedTimePump = fixedTimePump;
    }

    public int manualLock;

    public int getManualLock() {
        return manualLock;
    }

    public void setManualLock(int manualLock) {
        this.manualLock = manualLock;
    }

    public AqStreamerMode getStreamerMode() {
        return streamerMode;
    }

    public void setStreamerMode(AqStreamerMode streamerMode) {
        this.streamerMode = streamerMode;
    }

    public AqWhiteMode getWhiteMode() {
        return whiteMode;
    }

    public void setWhiteMode(AqWhiteMode whiteMode) {
        this.whiteMode = whiteMode;
    }

    @Ignore
    public List<Integer> fixTimeLightRange;

    /**
     * Returns the cached list when one is set. Otherwise it parses fixTimeLightRangeJson on every
     * call without storing the result, so changes made to the returned list are not kept. A null
     * JSON string gives null.
     */
    public List<Integer> getFixTimeLightRange() {
        if (this.fixTimeLightRange != null) {
            return fixTimeLightRange;
        } else {
            return new Gson().fromJson(this.fixTimeLightRangeJson, new TypeToken<List<Integer>>() {
            }.getType());
        }
    }

    /**
     * Only sets the cache; fixTimeLightRangeJson is left as it was, so later reads of the string
     * still see the old range.
     */
    public void setFixTimeLightRange(List<Integer> fixTimeLightRange) {
        this.fixTimeLightRange = fixTimeLightRange;
    }

    @Ignore
    public List<Integer> fixTimePumpRange;

    /**
     * Same lookup as the light range: the cached list first, otherwise a fresh Gson parse of
     * fixTimePumpRangeJson, which gives null when that string is null.
     */
    public List<Integer> getFixTimePumpRange() {
        if (this.fixTimePumpRange != null) {
            return fixTimePumpRange;
        } else {
            return new Gson().fromJson(this.fixTimePumpRangeJson, new TypeToken<List<Integer>>() {
            }.getType());
        }
    }

    /**
     * Updates only the cached list, not fixTimePumpRangeJson.
     */
    public void setFixTimePumpRange(List<Integer> fixTimePumpRange) {
        this.fixTimePumpRange = fixTimePumpRange;
    }

    /**
     * Two instances are equal when every compared field matches; cameraOff and homeMode are not
     * compared. Lists and mode objects go through Objects.equals, so two nulls count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeSettings))
            return false;
        HomeSettings homeSettings = (HomeSettings) o;
        // The chain becomes true at the first field that differs, and the ternary turns that into
        // false, so the result is true only when no field differs. The cached lists and their JSON
        // strings are compared as separate fields. An instance holding only the JSON and one
        // holding the parsed list with the same values are therefore unequal.
        return fixedTimeLight != homeSettings.fixedTimeLight ||
                fixedTimePump != homeSettings.fixedTimePump ||
                manualLock != homeSettings.manualLock ||
                pumpSwitch != homeSettings.pumpSwitch ||
                soundEnable != homeSettings.soundEnable ||
                targetTemp !=homeSettings.targetTemp  ||
                mode !=homeSettings.mode ||
                cureMode !=homeSettings.cureMode ||
                cureTemp !=homeSettings.cureTemp ||
                factor !=homeSettings.factor ||
                camera !=homeSettings.camera ||
                dryTime !=homeSettings.dryTime ||
                rev !=homeSettings.rev ||
                preLive !=homeSettings.preLive ||
                unit !=homeSettings.unit ||
                !Objects.equals(streamerMode, homeSettings.streamerMode) ||
                !Objects.equals(whiteMode, homeSettings.whiteMode) ||
                !Objects.equals(colorfulMode, homeSettings.colorfulMode) ||
                !Objects.equals(fixTimeLightRange, homeSettings.fixTimeLightRange) ||
                !Objects.equals(fixTimeLightRangeJson, homeSettings.fixTimeLightRangeJson) ||
                !Objects.equals(fixTimePumpRange, homeSettings.fixTimePumpRange) ||
                !Objects.equals(fixTimePumpRangeJson, homeSettings.fixTimePumpRangeJson) ? false : true;
    }

    @Override
    public int hashCode() {
        // Hashes the same 22 fields that equals compares, so equal instances share a hash; dryTime
        // is boxed as a Long.
        return Objects.hash(fixedTimeLight, fixedTimePump, manualLock, pumpSwitch, soundEnable, streamerMode, whiteMode, colorfulMode, targetTemp,mode,cureMode,cureTemp,
                factor, camera, dryTime ,rev ,fixTimeLightRange,fixTimeLightRangeJson,fixTimePumpRange,fixTimePumpRangeJson,preLive,unit);
    }
}
