/*
 * Persists one lighting setting, a brightness and a colour list, as a Sugar ORM row that is also
 * Serializable. The colour list is not a column: save() writes it into a JSON string column, and
 * getRgbColor() parses that string back when no list is held in memory. The two copies only match
 * after a save.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

import android.util.Log;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class AqColorfulMode extends SugarRecord implements Serializable {
    public int light; // 灯光亮度

    @Ignore
    public List<Integer> rgbColor; // 灯光颜色
    public String rgbColorJson;

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public List<Integer> getRgbColor() {
        if (null != rgbColor) {
            return rgbColor;
        }

        // The JSON is parsed on every call and the result is not cached, so edits to the returned
        // list are lost; Gson returns null when rgbColorJson is null.
        return new Gson().fromJson(rgbColorJson, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public void setRgbColor(List<Integer> rgbColor) {
        this.rgbColor = rgbColor;
        // The list must be non-null, because toString() is called on it for both log lines.
        Log.e("RgbColor", "RgbColor:" + rgbColor.toString());
        LogcatStorageHelper.addLog("RgbColor:" + rgbColor.toString());
    }

    @Override
    public long save() {
        // A null or empty list leaves the previous JSON in place instead of clearing it.
        if (!CollectionUtil.isEmpty(rgbColor)) {
            rgbColorJson = new Gson().toJson(rgbColor);
        }
        return super.save();
    }

    @Override
    public String toString() {
        return "AqColorfulMode{" +
                "light=" + light +
                ", rgbColor=" + rgbColor +
                ", rgbColorJson='" + rgbColorJson + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AqColorfulMode)) return false;
        AqColorfulMode that = (AqColorfulMode) o;
        return light == that.light &&
                Objects.equals(rgbColor, that.rgbColor) &&
                Objects.equals(rgbColorJson, that.rgbColorJson);
    }

    @Override
    public int hashCode() {
        return Objects.hash(light, rgbColor, rgbColorJson);
    }
}
