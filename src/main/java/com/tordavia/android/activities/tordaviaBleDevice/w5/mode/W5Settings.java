/*
 * Persists one device's settings as a Sugar ORM record. The int fields map to columns. The two
 * DeviceMultiTime lists are marked @Ignore and are stored through the JSON string fields beside
 * them. save() serializes each non-null list into its JSON field before the row is written. The
 * list getters fall back to parsing that JSON when the in-memory list is null, as it is on a
 * record just loaded from the database.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;

import java.lang.reflect.Type;
import java.util.List;

public class W5Settings extends SugarRecord{

    public int colorSetting;
    public int lampRingBrightness;
    public int smartWorkingTime;
    public int smartSleepTime;
    public int lampRingSwitch;
    public int lampRingLightUpTime;
    public int lampRingGoOutTime;
    public int noDisturbingSwitch;
    public int noDisturbingStartTime;
    public int noDisturbingEndTime;
    /**
     * Column holding the Gson form of disturbMultiTime; save() writes it, and
     * getDisturbMultiTime() reads it when the list field is null.
     */
    public String disturbMultiTimeJson;
    @Ignore
    public List<DeviceMultiTime> disturbMultiTime;
    public String lightMultiTimeJson;
    @Ignore
    public List<DeviceMultiTime> lightMultiTime;
    public int disturbConfig;
    public int lightConfig;

    public int getColorSetting() {
        return colorSetting;
    }

    public void setColorSetting(int colorSetting) {
        this.colorSetting = colorSetting;
    }

    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    /**
     * Returns the held list when one was set. Otherwise it parses disturbMultiTimeJson afresh on
     * each call without keeping the result, so edits to a parsed list are lost unless it is passed
     * to setDisturbMultiTime before save(). A null JSON string gives a null list.
     */
    public List<DeviceMultiTime> getDisturbMultiTime() {
        if (disturbMultiTime != null) {
            return disturbMultiTime;
        }else {
            // The anonymous TypeToken subclass captures the generic type, so Gson builds
            // DeviceMultiTime elements rather than untyped maps.
            Type listType = new TypeToken<List<DeviceMultiTime>>(){}.getType();
            return new Gson().fromJson(disturbMultiTimeJson, listType);
        }
    }

    public void setDisturbMultiTime(List<DeviceMultiTime> disturbMultiTime) {
        this.disturbMultiTime = disturbMultiTime;
    }

    public String getLightMultiTimeJson() {
        return lightMultiTimeJson;
    }

    public void setLightMultiTimeJson(String lightMultiTimeJson) {
        this.lightMultiTimeJson = lightMultiTimeJson;
    }

    /**
     * Same fallback as getDisturbMultiTime, reading lightMultiTimeJson instead.
     */
    public List<DeviceMultiTime> getLightMultiTime() {
        if (lightMultiTime != null) {
            return lightMultiTime;
        }else {
            Type listType = new TypeToken<List<DeviceMultiTime>>(){}.getType();
            return new Gson().fromJson(lightMultiTimeJson, listType);
        }
    }

    public void setLightMultiTime(List<DeviceMultiTime> lightMultiTime) {
        this.lightMultiTime = lightMultiTime;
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

    public int getLampRingBrightness() {
        return lampRingBrightness;
    }

    public void setLampRingBrightness(int lampRingBrightness) {
        this.lampRingBrightness = lampRingBrightness;
    }

    public int getLampRingGoOutTime() {
        return lampRingGoOutTime;
    }

    public void setLampRingGoOutTime(int lampRingGoOutTime) {
        this.lampRingGoOutTime = lampRingGoOutTime;
    }

    public int getLampRingLightUpTime() {
        return lampRingLightUpTime;
    }

    public void setLampRingLightUpTime(int lampRingLightUpTime) {
        this.lampRingLightUpTime = lampRingLightUpTime;
    }

    public int getLampRingSwitch() {
        return lampRingSwitch;
    }

    public void setLampRingSwitch(int lampRingSwitch) {
        this.lampRingSwitch = lampRingSwitch;
    }

    public int getNoDisturbingEndTime() {
        return noDisturbingEndTime;
    }

    public void setNoDisturbingEndTime(int noDisturbingEndTime) {
        this.noDisturbingEndTime = noDisturbingEndTime;
    }

    public int getNoDisturbingStartTime() {
        return noDisturbingStartTime;
    }

    public void setNoDisturbingStartTime(int noDisturbingStartTime) {
        this.noDisturbingStartTime = noDisturbingStartTime;
    }

    public int getNoDisturbingSwitch() {
        return noDisturbingSwitch;
    }

    public void setNoDisturbingSwitch(int noDisturbingSwitch) {
        this.noDisturbingSwitch = noDisturbingSwitch;
    }

    public int getSmartSleepTime() {
        return smartSleepTime;
    }

    public void setSmartSleepTime(int smartSleepTime) {
        this.smartSleepTime = smartSleepTime;
    }

    public int getSmartWorkingTime() {
        return smartWorkingTime;
    }

    public void setSmartWorkingTime(int smartWorkingTime) {
        this.smartWorkingTime = smartWorkingTime;
    }

    /**
     * Brings the JSON columns up to date, then lets Sugar write the row and returns its id from
     * super.save().
     */
    @Override
    public long save() {
        // A null list leaves the stored JSON as it was, so a loaded record saved without touching
        // its lists keeps their earlier values.
        if (lightMultiTime != null){
            lightMultiTimeJson = new Gson().toJson(lightMultiTime, new TypeToken<List<DeviceMultiTime>>(){}.getType());
        }
        if (disturbMultiTime != null){
            disturbMultiTimeJson = new Gson().toJson(disturbMultiTime, new TypeToken<List<DeviceMultiTime>>(){}.getType());
        }
        return super.save();
    }
}
