/*
 * Copies a record and its settings into one flat object of values, whose fields Gson can write as
 * a single-level JSON object. The copying constructor reads device state from an AqRecord, and it
 * reads the settings, streamer, white and colorful mode values from that record's AqSettings. The
 * no-argument constructor leaves every field at its default for Gson or callers to fill. Boxed
 * Integer fields can stay null, and Gson leaves null fields out of its output by default, while
 * the primitive int mode fields are always written, as 0 when unset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AqUpdateParam {

    /**
     * isSterilizing through hardware, plus sterilizationTime, mode and pumpState, come from the
     * AqRecord itself; the remaining Integer fields come from its AqSettings.
     */
    public Integer isSterilizing;
    public Integer power;

    public Integer errState;

    public Integer firmware;

    public Integer hardware;

    public Integer sterilizationSwitch;

    public Integer sterilizationTime;

    public Integer mode;

    public Integer pumpState;

    public Integer fixedTimeLight;

    public Integer fixedTimePump;

    public Integer manualLock;

    public Integer pumpSwitch;

    public Integer soundEnable;

    public Integer lidOpenPump;

    public Integer pumpMode;

    /**
     * Gson uses these dotted names as literal keys of one flat object: the key is the text
     * streamerMode.light itself, not a light key inside a streamerMode object. Renaming the Java
     * field does not change the key.
     */
    @SerializedName("streamerMode.light")
    public int streamerModeLight;
    @SerializedName("streamerMode.speed")
    public int streamerModeSpeed;
    @SerializedName("whiteMode.chasingLight")
    public int whiteModeChasingLight;
    @SerializedName("whiteMode.colorTemp")
    public int whiteModeColorTemp;
    @SerializedName("whiteMode.light")
    public int whiteModeLight;
    @SerializedName("colorfulMode.light")
    public int colorfulModeLight;
    /**
     * Assigned the list returned by getRgbColor as it is; this class makes no copy of it.
     */
    @SerializedName("colorfulMode.rgbColor")
    public List<Integer> colorfulModeRGBColor;


    public Integer getIsSterilizing() {
        return isSterilizing;
    }

    public void setIsSterilizing(Integer isSterilizing) {
        this.isSterilizing = isSterilizing;
    }

    public Integer getLidOpenPump() {
        return lidOpenPump;
    }

    public void setLidOpenPump(Integer lidOpenPump) {
        this.lidOpenPump = lidOpenPump;
    }

    public Integer getSterilizationTime() {
        return sterilizationTime;
    }

    public void setSterilizationTime(Integer sterilizationTime) {
        this.sterilizationTime = sterilizationTime;
    }

    public Integer getSterilizationSwitch() {
        return sterilizationSwitch;
    }

    public void setSterilizationSwitch(Integer sterilizationSwitch) {
        this.sterilizationSwitch = sterilizationSwitch;
    }

    public Integer getPumpMode() {
        return pumpMode;
    }

    public void setPumpMode(Integer pumpMode) {
        this.pumpMode = pumpMode;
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

    public int getStreamerModeLight() {
        return streamerModeLight;
    }

    public void setStreamerModeLight(int streamerModeLight) {
        this.streamerModeLight = streamerModeLight;
    }

    public int getStreamerModeSpeed() {
        return streamerModeSpeed;
    }

    public void setStreamerModeSpeed(int streamerModeSpeed) {
        this.streamerModeSpeed = streamerModeSpeed;
    }

    public int getWhiteModeChasingLight() {
        return whiteModeChasingLight;
    }

    public void setWhiteModeChasingLight(int whiteModeChasingLight) {
        this.whiteModeChasingLight = whiteModeChasingLight;
    }

    public int getWhiteModeColorTemp() {
        return whiteModeColorTemp;
    }

    public void setWhiteModeColorTemp(int whiteModeColorTemp) {
        this.whiteModeColorTemp = whiteModeColorTemp;
    }

    public int getWhiteModeLight() {
        return whiteModeLight;
    }

    public void setWhiteModeLight(int whiteModeLight) {
        this.whiteModeLight = whiteModeLight;
    }

    public int getColorfulModeLight() {
        return colorfulModeLight;
    }

    public void setColorfulModeLight(int colorfulModeLight) {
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

    /**
     * Requires record, its settings, and all three of the settings' mode objects to be non-null;
     * if any of them is null, a NullPointerException is thrown and no object is produced.
     */
    public AqUpdateParam(AqRecord record) {
        setPower(record.getPower());
        setErrState(record.getErrState());
        setFirmware(record.getFirmware());
        setHardware(record.getHardware());
        setSterilizationTime(record.getSterilizationTime());
        setIsSterilizing(record.getIsSterilizing());
        setMode(record.getMode());
        // The AqSettings getters return int, so these values are boxed into the Integer fields and
        // are never null after this constructor.
        setPumpMode(record.getSettings().getPumpMode());
        setLidOpenPump(record.getSettings().getLidOpenPump());
        setSterilizationSwitch(record.getSettings().getSterilizationSwitch());
        setPumpState(record.getPumpState());
        setFixedTimeLight(record.getSettings().getFixedTimeLight());
        setFixedTimePump(record.getSettings().getFixedTimePump());
        setManualLock(record.getSettings().getManualLock());
        setPumpSwitch(record.getSettings().getPumpSwitch());
        setSoundEnable(record.getSettings().getSoundEnable());
        // The mode values are copied one field at a time into the flat dotted-key fields. A field
        // added to AqStreamerMode, AqWhiteMode or AqColorfulMode is not carried over unless a
        // field is added above and a line is added here.
        setStreamerModeLight(record.getSettings().getStreamerMode().getLight());
        setStreamerModeSpeed(record.getSettings().getStreamerMode().getSpeed());
        setWhiteModeChasingLight(record.getSettings().getWhiteMode().getChasingLight());
        setWhiteModeColorTemp(record.getSettings().getWhiteMode().getColorTemp());
        setWhiteModeLight(record.getSettings().getWhiteMode().getLight());
        setColorfulModeLight(record.getSettings().getColorfulMode().getLight());
        setColorfulModeRGBColor(record.getSettings().getColorfulMode().getRgbColor());
    }

    /**
     * Leaves every Integer field null and every int field 0; Gson can also build instances through
     * this constructor when parsing.
     */
    public AqUpdateParam() {
    }
}
