/*
 * Persists a device's lighting limits with Sugar ORM: color temperature bounds, chasing
 * percentages, streamer speed and streamer base colors. AqrConfig only wraps a ConfigBean and
 * saves it before itself. The bean keeps its nested color list in memory and as JSON, filling the
 * JSON on save or on first read. Equality and hashing on AqrConfig come entirely from the bean.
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
import java.util.Objects;

public class AqrConfig extends SugarRecord implements Serializable {

    /**
     * Starts non-null, so save() and equals work on a fresh instance without a setConfig call.
     */
    public ConfigBean config = new ConfigBean();

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    @Override
    public long save() {
        // The bean is saved before this record, so its row exists by the time super.save() writes
        // this one.
        if (this.config != null) {
            this.config.save();
        }
        return super.save();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AqrConfig)) {
            return false;
        }
        AqrConfig aqrConfig = (AqrConfig) o;
        // Two configs are equal when their beans are equal; two null beans also count as equal
        // through Objects.equals.
        return Objects.equals(getConfig(), aqrConfig.getConfig());
    }


    @Override
    public int hashCode() {

        // Built only from the bean, matching equals.
        return Objects.hash(getConfig());
    }

    @Override
    public String toString() {
        return "AqConfig{" +
                "config=" + config +
                '}';
    }

    public static class ConfigBean extends SugarRecord implements Serializable {
        public int maxColorTemp;
        public int minColorTemp;
        public int chasingMaxColorTempPer;
        public int chasingMinColorTempPer;
        public int streamerMaxSpeed;
        @Ignore
        public List<List<Integer>> streamerBaseColors;
        public String streamerBaseColorsJson;

        /**
         * Fills streamerBaseColorsJson from the in-memory list when the JSON is null or empty and
         * the list has entries. The result is cached in the field, so even equals and hashCode can
         * change this object's state.
         */
        public String getStreamerBaseColorsJson() {
            if (TextUtils.isEmpty(streamerBaseColorsJson)) {
                if (!CollectionUtil.isEmpty(streamerBaseColors)) {
                    streamerBaseColorsJson = new Gson().toJson(this.streamerBaseColors);
                }
            }
            return streamerBaseColorsJson;
        }

        public void setStreamerBaseColorsJson(String streamerBaseColorsJson) {
            this.streamerBaseColorsJson = streamerBaseColorsJson;
        }

        public int getMaxColorTemp() {
            return maxColorTemp;
        }

        public void setMaxColorTemp(int maxColorTemp) {
            this.maxColorTemp = maxColorTemp;
        }

        public int getMinColorTemp() {
            return minColorTemp;
        }

        public void setMinColorTemp(int minColorTemp) {
            this.minColorTemp = minColorTemp;
        }

        public int getChasingMaxColorTempPer() {
            return chasingMaxColorTempPer;
        }

        public void setChasingMaxColorTempPer(int chasingMaxColorTempPer) {
            this.chasingMaxColorTempPer = chasingMaxColorTempPer;
        }

        public int getChasingMinColorTempPer() {
            return chasingMinColorTempPer;
        }

        public void setChasingMinColorTempPer(int chasingMinColorTempPer) {
            this.chasingMinColorTempPer = chasingMinColorTempPer;
        }

        public int getStreamerMaxSpeed() {
            return streamerMaxSpeed;
        }

        public void setStreamerMaxSpeed(int streamerMaxSpeed) {
            this.streamerMaxSpeed = streamerMaxSpeed;
        }

        /**
         * Returns the in-memory list if one is set, otherwise decodes the JSON on every call
         * without caching it; null JSON gives null.
         */
        public List<List<Integer>> getStreamerBaseColors() {
            if (streamerBaseColors != null) {
                return streamerBaseColors;
            }
            return new Gson().fromJson(streamerBaseColorsJson, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }

        public void setStreamerBaseColors(List<List<Integer>> streamerBaseColors) {
            this.streamerBaseColors = streamerBaseColors;
        }


        @Override
        public long save() {
            // Same rule as the getter: an empty or null list keeps whatever JSON was already
            // stored.
            if (!CollectionUtil.isEmpty(streamerBaseColors)) {
                streamerBaseColorsJson = new Gson().toJson(this.streamerBaseColors);
            }
            return super.save();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ConfigBean)) {
                return false;
            }
            ConfigBean that = (ConfigBean) o;
            // The JSON strings are compared before the lists, so two beans with the same colors
            // but differently formatted JSON are unequal. For example, a bean holding list
            // [[255,0,0]] with empty JSON and another holding only JSON "[[255,0,0]]" compare
            // equal. The first getter call fills the same string, and the decoded lists then
            // match.
            return getMaxColorTemp() == that.getMaxColorTemp() &&
                    getMinColorTemp() == that.getMinColorTemp() &&
                    getChasingMaxColorTempPer() == that.getChasingMaxColorTempPer() &&
                    getChasingMinColorTempPer() == that.getChasingMinColorTempPer() &&
                    getStreamerMaxSpeed() == that.getStreamerMaxSpeed() &&
                    Objects.equals(getStreamerBaseColorsJson(), that.getStreamerBaseColorsJson()) &&
                    streamerBaseColorsEquals(getStreamerBaseColors(), that.getStreamerBaseColors());
        }

        @Override
        public int hashCode() {

            // Includes the decoded list via List.hashCode and the JSON string, the same values
            // equals compares.
            return Objects.hash(getMaxColorTemp(), getMinColorTemp(), getChasingMaxColorTempPer(), getChasingMinColorTempPer(), getStreamerMaxSpeed(), getStreamerBaseColors(), getStreamerBaseColorsJson());
        }

        /**
         * Null on only one side gives false. The loops follow the first list's shape, so the second
         * needs at least as many rows and values, or get() throws.
         */
        public boolean streamerBaseColorsEquals(List<List<Integer>> streamerBaseColors1, List<List<Integer>> streamerBaseColors2) {
            if (streamerBaseColors1 == null || streamerBaseColors2 == null) {
                return streamerBaseColors1 == streamerBaseColors2;
            }
            // Extra rows or values in the second list are never visited, so [[1,2]] against
            // [[1,2],[3]] returns true.
            for (int i = 0; i < streamerBaseColors1.size(); i++) {
                for (int j = 0; j < streamerBaseColors1.get(i).size(); j++) {
                    // intValue() unboxes, so a null element in either list throws
                    // NullPointerException.
                    if (streamerBaseColors1.get(i).get(j).intValue() != streamerBaseColors2.get(i).get(j).intValue()) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public String toString() {
            return "ConfigBean{" +
                    "maxColorTemp=" + maxColorTemp +
                    ", minColorTemp=" + minColorTemp +
                    ", chasingMaxColorTempPer=" + chasingMaxColorTempPer +
                    ", chasingMinColorTempPer=" + chasingMinColorTempPer +
                    ", streamerMaxSpeed=" + streamerMaxSpeed +
                    ", streamerBaseColors=" + streamerBaseColors +
                    ", streamerBaseColorsJson='" + streamerBaseColorsJson + '\'' +
                    '}';
        }
    }


}
