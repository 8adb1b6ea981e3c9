/*
 * Flat, nullable snapshot of a device record and its settings, shaped for Gson serialization. The
 * copying constructor gathers the record's state and the nested streamer, white and colorful mode
 * values into one object. The empty constructor plus setters allow building a partial update.
 * Boxed fields stay null until set, and Gson by default omits null fields, so only assigned values
 * appear in the JSON.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AqrUpdateParam {
    public Integer power;

    public Integer pumpSwitch; // 是否开启抽水泵

    public Integer soundEnable;

    /**
     * The dotted name is a literal JSON key, so Gson writes "streamerMode.light" at the top level
     * rather than a nested streamerMode object; reading JSON back also expects that literal key.
     */
    @SerializedName(value = "streamerMode.light")
    public Integer streamerModeLight;

    @SerializedName(value = "streamerMode.speed")
    public Integer streamerModeSpeed;

    @SerializedName(value = "whiteMode.colorTemp")
    public Integer whiteModeColorTemp;

    @SerializedName(value = "whiteMode.light")
    public Integer whiteModeLight;

    @SerializedName(value = "colorfulMode.light")
    public Integer colorfulModeLight;

    /**
     * Holds the list as returned by the colorful mode's getter; Gson writes it as a JSON array
     * under the literal key "colorfulMode.rgbColor".
     */
    @SerializedName(value = "colorfulMode.rgbColor")
    public List<Integer> colorfulModeRGBColor;

    public Integer errState; // 错误状态

    public Integer firmware;

    public Integer hardware;

    public Integer mode;

    public Integer pumpState;

    /**
     * Filled from the settings object, not from the record itself, in the copying constructor.
     */
    public Integer fixedTimeLight;

    public Integer fixedTimePump;

    public Integer manualLock;

    public String background;

    /**
     * Calls getSettings() and each of its three mode getters without checks, so the record must
     * carry settings with non-null streamer, white and colorful modes or a NullPointerException is
     * thrown. The int getters of the settings and the white mode are autoboxed, so fixedTimeLight,
     * fixedTimePump, manualLock, pumpSwitch, soundEnable, whiteModeColorTemp and whiteModeLight
     * are never null afterwards.
     */
    public AqrUpdateParam(AqrRecord mAqrRecord) {
        this.power = mAqrRecord.getPower();
        this.errState = mAqrRecord.getErrState();
        this.firmware = mAqrRecord.getFirmware();
        this.hardware = mAqrRecord.getHardware();
        this.mode = mAqrRecord.getMode();
        this.pumpState = mAqrRecord.getPumpState();
        this.fixedTimeLight = mAqrRecord.getSettings().getFixedTimeLight();
        this.fixedTimePump = mAqrRecord.getSettings().getFixedTimePump();
        this.manualLock = mAqrRecord.getSettings().getManualLock();

        this.pumpSwitch = mAqrRecord.getSettings().getPumpSwitch();

        this.soundEnable = mAqrRecord.getSettings().getSoundEnable();

        this.streamerModeLight = mAqrRecord.getSettings().getStreamerMode().getLight();
        this.streamerModeSpeed = mAqrRecord.getSettings().getStreamerMode().getSpeed();

        this.whiteModeColorTemp = mAqrRecord.getSettings().getWhiteMode().getColorTemp();
        this.whiteModeLight = mAqrRecord.getSettings().getWhiteMode().getLight();

        this.colorfulModeLight = mAqrRecord.getSettings().getColorfulMode().getLight();
        this.colorfulModeRGBColor = mAqrRecord.getSettings().getColorfulMode().getRgbColor();

        // getBackground replaces an empty value with "1" and writes it back into the settings
        // object, so this field is never null or empty here.
        this.background = mAqrRecord.getSettings().getBackground();
    }

    /**
     * Every field starts null, so serializing this object with default Gson settings yields {}
     * until setters are called.
     */
    public AqrUpdateParam() {
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getPumpSwitch() {
        return pumpSwitch;
    }

    public void setPumpSwitch(Integer pumpSwitch) {
        this.pumpSwitch = pumpSwitch;
    }

    public Integer getSoundEnable() {
        return soundEnable;
    }

    public void setSoundEnable(Integer soundEnable) {
        this.soundEnable = soundEnable;
    }

    public Integer getStreamerModeLight() {
        return streamerModeLight;
    }

    public void setStreamerModeLight(Integer streamerModeLight) {
        this.streamerModeLight = streamerModeLight;
    }

    public Integer getStreamerModeSpeed() {
        return streamerModeSpeed;
    }

    public void setStreamerModeSpeed(Integer streamerModeSpeed) {
        this.streamerModeSpeed = streamerModeSpeed;
    }

    public Integer getWhiteModeColorTemp() {
        return whiteModeColorTemp;
    }

    public void setWhiteModeColorTemp(Integer whiteModeColorTemp) {
        this.whiteModeColorTemp = whiteModeColorTemp;
    }

    public Integer getWhiteModeLight() {
        return whiteModeLight;
    }

    public void setWhiteModeLight(Integer whiteModeLight) {
        this.whiteModeLight = whiteModeLight;
    }

    public Integer getColorfulModeLight() {
        return colorfulModeLight;
    }

    public void setColorfulModeLight(Integer colorfulModeLight) {
        this.colorfulModeLight = colorfulModeLight;
    }

    public List<Integer> getColorfulModeRGBColor() {
        return colorfulModeRGBColor;
    }

    public void setColorfulModeRGBColor(List<Integer> colorfulModeRGBColor) {
        this.colorfulModeRGBColor = colorfulModeRGBColor;
    }

    public Integer getErrState() {
        return errState;
    }

    public void setErrState(Integer errState) {
        this.errState = errState;
    }

    public Integer getFirmware() {
        return firmware;
    }

    public void setFirmware(Integer firmware) {
        this.firmware = firmware;
    }

    public Integer getHardware() {
        return hardware;
    }

    public void setHardware(Integer hardware) {
        this.hardware = hardware;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getPumpState() {
        return pumpState;
    }

    public void setPumpState(Integer pumpState) {
        this.pumpState = pumpState;
    }

    public Integer getFixedTimeLight() {
        return fixedTimeLight;
    }

    public void setFixedTimeLight(Integer fixedTimeLight) {
        this.fixedTimeLight = fixedTimeLight;
    }

    public Integer getFixedTimePump() {
        return fixedTimePump;
    }

    public void setFixedTimePump(Integer fixedTimePump) {
        this.fixedTimePump = fixedTimePump;
    }

    public Integer getManualLock() {
        return manualLock;
    }

    public void setManualLock(Integer manualLock) {
        this.manualLock = manualLock;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
