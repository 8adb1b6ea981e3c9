/*
 * Persists light and colorTemp values through Sugar ORM, with an RGB list kept in memory and
 * mirrored into a JSON column on save.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class AqrWhiteMode extends SugarRecord implements Serializable {
    public int light;
    public int colorTemp;

    @Ignore
    public List<Integer> rgbColor;

    public String rgbColorJson;

    /**
     * Unlike the getters in AqrSettings, nothing is cached: each call with rgbColor null parses
     * rgbColorJson anew, so edits to the returned list are lost. A null JSON string yields null.
     */
    public List<Integer> getRgbColor() {
        if (rgbColor != null) {
            return rgbColor;
        }
        return new Gson().fromJson(rgbColorJson, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public void setRgbColor(List<Integer> rgbColor) {
        this.rgbColor = rgbColor;
    }

    /**
     * rgbColorJson is overwritten only for a non-empty list; otherwise the stored JSON is kept
     * when super.save() writes the row.
     */
    @Override
    public long save() {
        if (!CollectionUtil.isEmpty(rgbColor)) {
            rgbColorJson = new Gson().toJson(rgbColor);
        }
        return super.save();
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public void setColorTemp(int colorTemp) {
        this.colorTemp = colorTemp;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    @Override
    public String toString() {
        return "AqrWhiteMode{" +
                "colorTemp=" + colorTemp +
                ", light=" + light +
                ", rgbColor=" + rgbColor +
                ", rgbColorJson='" + rgbColorJson + '\'' +
                '}';
    }
}
