/*
 * Holds a CTW3 device's configuration as its own Sugar ORM row, which CTW3Record.save stores
 * before the record itself. Two time-range lists, one for do-not-disturb and one for the light,
 * are not columns. Each is kept in a JSON string column that save fills from the list and the
 * getter parses back. A list must be given to its setter before save to be stored, because a list
 * produced by a getter's parse is not kept.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;

import java.util.List;

public class CTW3Settings extends SugarRecord{

    public int distributionDiagram;//出水口分布示意图

    /**
     * Stored form of disturbMultiTime. save writes it when the list is set, and
     * getDisturbMultiTime parses it otherwise.
     */
    public String disturbMultiTimeJson;
    /**
     * Not a Sugar column; it lives only in memory until save serialises it into
     * disturbMultiTimeJson.
     */
    @Ignore
    public List<DeviceMultiTime> disturbMultiTime;

    /**
     * Stored form of lightMultiTime, kept in step by save and read back by getLightMultiTime.
     */
    public String lightMultiTimeJson;
    /**
     * Not a Sugar column; save serialises it into lightMultiTimeJson when it is set.
     */
    @Ignore
    public List<DeviceMultiTime> lightMultiTime;

    public int smartInductiveSwitch;//智能感应
    public int batteryInductiveSwitch;//智能感应：感应开关
    public int disturbConfig;
    public int lightConfig;

    public int lampRingBrightness;//灯环亮度
    public int lampRingSwitch;
    public int noDisturbingSwitch;//免打扰开关
    public int noDisturbingStartTime;
    public int noDisturbingEndTime;

    public int smartSleepTime;//智能休眠时间
    public int smartWorkingTime;//智能工作时间
    public int batteryWorkingTime;//电池工作时间
    public int batterySleepTime;//电池休眠时间

    public int getDistributionDiagram() {
        return distributionDiagram;
    }

    public void setDistributionDiagram(int distributionDiagram) {
        this.distributionDiagram = distributionDiagram;
    }

    public String getDisturbMultiTimeJson() {
        return disturbMultiTimeJson;
    }

    public void setDisturbMultiTimeJson(String disturbMultiTimeJson) {
        this.disturbMultiTimeJson = disturbMultiTimeJson;
    }

    /**
     * Returns the set list when present; otherwise it parses the JSON on every call without
     * caching. Edits to the returned list are lost unless passed to setDisturbMultiTime before
     * save. The TypeToken keeps the DeviceMultiTime element type, which Gson cannot recover from a
     * raw List class.
     */
    public List<DeviceMultiTime> getDisturbMultiTime() {
        if (disturbMultiTime != null) {
            return disturbMultiTime;
        }
        return new Gson().fromJson(disturbMultiTimeJson,new TypeToken<List<DeviceMultiTime>>(){}.getType());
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
        }
        return new Gson().fromJson(lightMultiTimeJson,new TypeToken<List<DeviceMultiTime>>(){}.getType());
    }

    public void setLightMultiTime(List<DeviceMultiTime> lightMultiTime) {
        this.lightMultiTime = lightMultiTime;
    }

    public int getSmartInductiveSwitch() {
        return smartInductiveSwitch;
    }

    public void setSmartInductiveSwitch(int smartInductiveSwitch) {
        this.smartInductiveSwitch = smartInductiveSwitch;
    }

    public int getBatteryInductiveSwitch() {
        return batteryInductiveSwitch;
    }

    public void setBatteryInductiveSwitch(int batteryInductiveSwitch) {
        this.batteryInductiveSwitch = batteryInductiveSwitch;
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
    public int getBatteryWorkingTime() {
        return batteryWorkingTime;
    }

    public void setBatteryWorkingTime(int batteryWorkingTime) {
        this.batteryWorkingTime = batteryWorkingTime;
    }

    public int getBatterySleepTime() {
        return batterySleepTime;
    }

    public void setBatterySleepTime(int batterySleepTime) {
        this.batterySleepTime = batterySleepTime;
    }

    /**
     * Serialises only the lists that are set; a null list leaves its JSON column untouched, so a
     * value loaded from the table is kept. This must happen before super.save so the row written
     * carries the fresh JSON.
     */
    @Override
    public long save() {
        if (lightMultiTime != null) {
            lightMultiTimeJson = new Gson().toJson(lightMultiTime,new TypeToken<List<DeviceMultiTime>>(){}.getType());
        }
        if (disturbMultiTime != null) {
            disturbMultiTimeJson = new Gson().toJson(disturbMultiTime,new TypeToken<List<DeviceMultiTime>>(){}.getType());
        }
        return super.save();
    }
}
