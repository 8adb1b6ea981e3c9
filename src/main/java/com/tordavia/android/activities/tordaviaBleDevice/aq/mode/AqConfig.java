/*
 * Stores a device's limits for colour temperature, chasing percentages and streamer speed, plus
 * its streamer base colours, as two Sugar ORM records: an outer AqConfig that only wraps a
 * ConfigBean. Saving the outer record saves the bean first and then itself. The bean holds the
 * base colours twice, as an ignored list of integer lists and as a JSON string column. save() and
 * the JSON getter fill the string from the list, and the list getter parses the string when no
 * list is held. Equality and hashing compare field values, and the colours are compared entry by
 * entry.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.mode;

import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class AqConfig extends SugarRecord implements Serializable {
    /**
     * The bean starts non-null, so save() and getConfig() have one even when none was set;
     * setConfig(null) turns off the cascade in save().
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
        // The nested bean is written before this row, and a null bean is skipped rather than
        // treated as an error.
        if (config != null) {
            config.save();
        }
        return super.save();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AqConfig)) return false;
        AqConfig aqConfig = (AqConfig) o;
        return Objects.equals(getConfig(), aqConfig.getConfig());
    }

    @Override
    public int hashCode() {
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

        public String getStreamerBaseColorsJson() {
            // This getter has a side effect: when no JSON is held yet but a non-empty list is, it
            // serializes the list and keeps the string, so later calls and equals() see the stored
            // form.
            if (TextUtils.isEmpty(streamerBaseColorsJson)) {
                if (!CollectionUtil.isEmpty(streamerBaseColors)) {
                    streamerBaseColorsJson = new Gson().toJson(streamerBaseColors);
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

        public void setStreamerBaseColors(List<List<Integer>> streamerBaseColors) {
            this.streamerBaseColors = streamerBaseColors;
        }

        public List<List<Integer>> getStreamerBaseColors() {
            if (null != streamerBaseColors) {
                return streamerBaseColors;
            }

            // When no list is held, the JSON column is parsed on each call, giving a fresh list,
            // or null if the column is null.
            return new Gson().fromJson(streamerBaseColorsJson, new TypeToken<List<List<Integer>>>() {
            }.getType());
        }

        @Override
        public long save() {
            // Only a non-empty list refreshes the JSON, so clearing the list does not clear the
            // stored string.
            if (!CollectionUtil.isEmpty(streamerBaseColors)) {
                streamerBaseColorsJson = new Gson().toJson(streamerBaseColors);
            }
            return super.save();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ConfigBean)) return false;
            ConfigBean that = (ConfigBean) o;
            // Compares the five ints first, then the JSON through its getter, which may first fill
            // in this bean's or the other bean's JSON. Last come the colour lists: if this side
            // resolves to null the other must too; otherwise they are matched by value.
            return getMaxColorTemp() == that.getMaxColorTemp() &&
                    getMinColorTemp() == that.getMinColorTemp() &&
                    getChasingMaxColorTempPer() == that.getChasingMaxColorTempPer() &&
                    getChasingMinColorTempPer() == that.getChasingMinColorTempPer() &&
                    getStreamerMaxSpeed() == that.getStreamerMaxSpeed() &&
                    Objects.equals(getStreamerBaseColorsJson(), that.getStreamerBaseColorsJson()) &&
                    (getStreamerBaseColors() == null ? that.getStreamerBaseColors() == null
                            : streamerBaseColorsEquals(getStreamerBaseColors(), that.getStreamerBaseColors()));
        }

        @Override
        public int hashCode() {
            // The held or parsed list is hashed by content, so beans that are equal under equals()
            // give the same list hash.
            return Objects.hash(getMaxColorTemp(), getMinColorTemp(), getChasingMaxColorTempPer(),
                    getChasingMinColorTempPer(), getStreamerMaxSpeed(), getStreamerBaseColors(), getStreamerBaseColorsJson());
        }

        /**
         * Lists whose row or entry counts differ are not equal. Both arguments must be non-null, or the result is
         * false.
         */
        public boolean streamerBaseColorsEquals(List<List<Integer>> o1, List<List<Integer>> o2) {
            if (null == o1 || null == o2) {
                return false;
            }

            if (o1.size() != o2.size()) {
                return false;
            }

            // Rows are compared in order; for example, [[1,2],[3]] against [[1,2],[3,4]] stops at
            // row 1, where the sizes are 1 and 2, and returns false.
            for (int i = 0; i < o1.size(); i++) {
                if (o1.get(i).size() != o2.get(i).size()) {
                    return false;
                }
                for (int i1 = 0; i1 < o1.get(i).size(); i1++) {
                    // intValue() compares numbers, while == on the Integer objects would compare
                    // references, which differ for values outside the boxed cache of -128 to 127;
                    // a null entry throws here.
                    if (o1.get(i).get(i1).intValue() != o2.get(i).get(i1).intValue()) {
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
