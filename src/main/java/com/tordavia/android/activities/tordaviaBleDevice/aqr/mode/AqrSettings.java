/*
 * Persists one set of device settings through Sugar ORM, including three nested mode records and
 * two integer lists. The lists live in memory as ignored fields and are mirrored into JSON string
 * columns. save() encodes non-empty lists into those columns and saves the nested mode records
 * before the row itself. The list getters decode the JSON lazily on first read, and the background
 * getter substitutes a default when the stored value is empty.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class AqrSettings extends SugarRecord implements Serializable {

    public int fixedTimeLight;
    public int fixedTimePump;
    public int manualLock;
    public int pumpSwitch;

    public int soundEnable;

    /**
     * Each mode is its own SugarRecord; save() writes them before this record, so they already
     * exist as rows when this row is written.
     */
    public AqrStreamerMode streamerMode;
    public AqrWhiteMode whiteMode;
    public AqrColorfulMode colorfulMode;

    @Ignore
    public List<Integer> fixTimeLightRange;

    public String fixTimeLightRangeJson;

    /**
     * Stored form is fixTimePumpRangeJson, handled the same way as fixTimeLightRange.
     */
    @Ignore
    public List<Integer> fixTimePumpRange;

    public String fixTimePumpRangeJson;

    public String background;

    /**
     * Returns "1" when background is null or empty and also writes that default into the field, so
     * a later save persists it.
     */
    public String getBackground() {
        if (TextUtils.isEmpty(background)) {
            background = "1";
        }
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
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

    public AqrColorfulMode getColorfulMode() {
        return colorfulMode;
    }

    public void setColorfulMode(AqrColorfulMode colorfulMode) {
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

    public AqrStreamerMode getStreamerMode() {
        return streamerMode;
    }

    public void setStreamerMode(AqrStreamerMode streamerMode) {
        this.streamerMode = streamerMode;
    }

    public AqrWhiteMode getWhiteMode() {
        return whiteMode;
    }

    public void setWhiteMode(AqrWhiteMode whiteMode) {
        this.whiteMode = whiteMode;
    }

    /**
     * Decodes the JSON once and caches the result; after that the cached list is returned even if
     * fixTimeLightRangeJson is changed through its setter. Returns null when both the list and the
     * JSON are null.
     */
    public List<Integer> getFixTimeLightRange() {
        if (fixTimeLightRange == null && fixTimeLightRangeJson != null) {
            List<Integer> fixTimeLightRanges = new Gson().fromJson(fixTimeLightRangeJson, new TypeToken<List<Integer>>() {
            }.getType());
            fixTimeLightRange = fixTimeLightRanges;
        }
        return fixTimeLightRange;
    }

    public void setFixTimeLightRange(List<Integer> fixTimeLightRange) {
        this.fixTimeLightRange = fixTimeLightRange;
    }

    /**
     * Same lazy decode-and-cache rule as getFixTimeLightRange, applied to the pump range.
     */
    public List<Integer> getFixTimePumpRange() {
        if (fixTimePumpRange == null && fixTimePumpRangeJson != null) {
            List<Integer> fixTimePumpRanges = new Gson().fromJson(fixTimePumpRangeJson, new TypeToken<List<Integer>>() {
            }.getType());
            fixTimePumpRange = fixTimePumpRanges;
        }
        return fixTimePumpRange;
    }

    public void setFixTimePumpRange(List<Integer> fixTimePumpRange) {
        this.fixTimePumpRange = fixTimePumpRange;
    }

    /**
     * Order matters: the JSON columns are refreshed from the in-memory lists, then the nested mode
     * records are saved, and only then super.save() writes this row and returns its id. A null or
     * empty list does not clear its JSON, so the previously stored value stays.
     */
    @Override
    public long save() {
        if (!CollectionUtil.isEmpty(fixTimeLightRange)) {
            fixTimeLightRangeJson = new Gson().toJson(fixTimeLightRange);
        }
        if (!CollectionUtil.isEmpty(fixTimePumpRange)) {
            fixTimePumpRangeJson = new Gson().toJson(fixTimePumpRange);
        }
        if (colorfulMode != null) {
            colorfulMode.save();
        }
        if (streamerMode != null) {
            streamerMode.save();
        }
        if (whiteMode != null) {
            whiteMode.save();
        }
        return super.save();
    }

    /**
     * Prints the list fields as they are, so after loading from the database a list not yet read
     * through its getter shows as null here.
     */
    @Override
    public String toString() {
        return "AqrSettings{" +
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
                '}';
    }
}
