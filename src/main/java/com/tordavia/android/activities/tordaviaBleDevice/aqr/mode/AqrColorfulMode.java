/*
 * Stores a brightness value and a list of color integers as a Sugar ORM record. The list is marked
 * @Ignore, so it is not a column. save() serializes it into rgbColorJson, and getRgbColor falls
 * back to decoding that JSON when the in-memory list is null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.mode;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class AqrColorfulMode extends SugarRecord implements Serializable {
    public int light;

    @Ignore
    public List<Integer> rgbColor;
    public String rgbColorJson;

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    /**
     * Loaded records have rgbColor null, so each call decodes rgbColorJson anew without storing
     * the result. A null JSON string gives null.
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

    @Override
    public long save() {
        // A null or empty list leaves the previously stored rgbColorJson unchanged, so setting an
        // empty list does not clear the saved colors.
        if (!CollectionUtil.isEmpty(rgbColor)) {
            rgbColorJson = new Gson().toJson(this.rgbColor);
        }
        return super.save();
    }

    @Override
    public String toString() {
        return "AqrColorfulMode{" +
                "light=" + light +
                ", rgbColor=" + rgbColor +
                ", rgbColorJson='" + rgbColorJson + '\'' +
                '}';
    }
}
