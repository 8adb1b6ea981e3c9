/*
 * Persists one device's settings as a Sugar ORM record. The record holds integer switches and
 * timer values, three nested mode records, and three integer lists that live in memory as lists
 * but reach the database as JSON strings. Callers set a list through its list setter, and save()
 * then serialises each non-empty list into its JSON column and saves the nested mode records
 * before writing this row. When a list field is null, as for a record read back from the database,
 * the list getters rebuild the list from its JSON column.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class AqSettings extends SugarRecord implements Serializable {

    public int fixedTimeLight;
    public int fixedTimePump;
    public int manualLock;
    public int pumpSwitch;
    public int soundEnable;

    public int pumpMode;

    public int lidOpenPump;
    public int sterilizationSwitch;
    /**
     * Persisted JSON form of sterilizationRange; only save() rewrites it, so it can lag behind the
     * list until then.
     */
    public String sterilizationRangeJson;
    // Stored through sterilizationRangeJson
    @Ignore
    public List<Integer> sterilizationRange;


    // Stored through fixTimeLightRangeJson
    @Ignore
    public List<Integer> fixTimeLightRange;
    public String fixTimeLightRangeJson;

    // Stored through fixTimePumpRangeJson
    @Ignore
    public List<Integer> fixTimePumpRange;
    public String fixTimePumpRangeJson;

    /**
     * The three mode fields are SugarRecord subclasses; save() saves each non-null one before this
     * row so that each already has its own row when this one is written.
     */
    public AqStreamerMode streamerMode;

    public AqWhiteMode whiteMode;

    public AqColorfulMode colorfulMode;


    public int getPumpMode() {
        return pumpMode;
    }

    public void setPumpMode(int pumpMode) {
        this.pumpMode = pumpMode;
    }

    public int getLidOpenPump() {
        return lidOpenPump;
    }

    public void setLidOpenPump(int lidOpenPump) {
        this.lidOpenPump = lidOpenPump;
    }

    public int getSterilizationSwitch() {
        return sterilizationSwitch;
    }

    public void setSterilizationSwitch(int sterilizationSwitch) {
        this.sterilizationSwitch = sterilizationSwitch;
    }

    /**
     * Returns the in-memory list when one was set; otherwise it parses sterilizationRangeJson anew
     * on every call without storing the result, so edits to the returned list are lost unless
     * passed back through setSterilizationRange. A null JSON string gives null.
     */
    public List<Integer> getSterilizationRange() {
        if (sterilizationRange!=null){
            return sterilizationRange;
        }
        Gson gson = new Gson();

        return gson.fromJson(sterilizationRangeJson, new TypeToken<List<Integer>>() {}.getType());
    }

    public void setSterilizationRange(List<Integer> sterilizationRange) {
        this.sterilizationRange = sterilizationRange;
    }

    public String getSterilizationRangeJson() {
        return sterilizationRangeJson;
    }

    public void setSterilizationRangeJson(String sterilizationRangeJson) {
        this.sterilizationRangeJson = sterilizationRangeJson;
    }

    public int getSoundEnable() {
        return soundEnable;
    }

    public void setSoundEnable(int soundEnable) {
        this.soundEnable = soundEnable;
    }

    public int getPumpSwitch() {
        return pumpSwitch;
    }

    public void setPumpSwitch(int pumpSwitch) {
        this.pumpSwitch = pumpSwitch;
    }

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

    /**
     * Same pattern as getSterilizationRange: a set list wins, else fixTimeLightRangeJson is parsed
     * fresh on each call and not cached.
     */
    public List<Integer> getFixTimeLightRange() {
        if (fixTimeLightRange!=null){
            return fixTimeLightRange;
        }

        Gson gson = new Gson();

        return gson.fromJson(fixTimeLightRangeJson, new TypeToken<List<Integer>>() {}.getType());
    }

    public void setFixTimeLightRange(List<Integer> fixTimeLightRange) {
        this.fixTimeLightRange = fixTimeLightRange;
    }

    /**
     * Same pattern for the pump range; with neither the list nor fixTimePumpRangeJson set, the
     * result is null.
     */
    public List<Integer> getFixTimePumpRange() {
        if (fixTimePumpRange!=null){
            return fixTimePumpRange;
        }
        Gson gson = new Gson();

        return gson.fromJson(fixTimePumpRangeJson, new TypeToken<List<Integer>>() {}.getType());
    }

    public void setFixTimePumpRange(List<Integer> fixTimePumpRange) {
        this.fixTimePumpRange = fixTimePumpRange;
    }

    /**
     * Serialises the list fields into their JSON columns, saves the nested mode records, then
     * writes this row and returns the id that SugarRecord.save() yields.
     */
    @Override
    public long save() {
        // Only a list that CollectionUtil reports as non-empty is written, so a list cleared to
        // empty leaves the earlier JSON in place; for example a list holding 8 and 20 becomes the
        // string [8,20].
        if (!CollectionUtil.isEmpty(fixTimeLightRange)) {
            fixTimeLightRangeJson = new Gson().toJson(fixTimeLightRange);
        }
        if (!CollectionUtil.isEmpty(fixTimePumpRange)){
            fixTimePumpRangeJson = new Gson().toJson(fixTimePumpRange);
        }
        if (!CollectionUtil.isEmpty(sterilizationRange)){
            sterilizationRangeJson = new Gson().toJson(sterilizationRange);
        }
        // Each nested record is saved before super.save() so that it has its own row by the time
        // this row, which refers to it, is written.
        if (colorfulMode!=null){
            colorfulMode.save();
        }
        if (streamerMode!=null){
            streamerMode.save();
        }
        if (whiteMode!=null){
            whiteMode.save();
        }
        return super.save();
    }

    @Override
    public String toString() {
        // Prints both the list and the JSON form of each range, so a difference between them shows
        // that the list was set after the last save().
        return "AqSettings{" +
                "fixedTimeLight=" + fixedTimeLight +
                ", fixedTimePump=" + fixedTimePump +
                ", manualLock=" + manualLock +
                ", pumpSwitch=" + pumpSwitch +
                ", soundEnable=" + soundEnable +
                ", streamerMode=" + streamerMode +
                ", whiteMode=" + whiteMode +
                ", colorfulMode=" + colorfulMode +
                ", fixTimeLightRange=" + fixTimeLightRange +
                ", fixTimeLightRangeJson='" + fixTimeLightRangeJson + '\'' +
                ", fixTimePumpRange=" + fixTimePumpRange +
                ", fixTimePumpRangeJson='" + fixTimePumpRangeJson + '\'' +
                ", sterilizationRange=" + sterilizationRange +
                ", sterilizationRangeJson='" + sterilizationRangeJson + '\'' +
                '}';
    }
}
