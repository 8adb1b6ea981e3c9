/*
 * Wraps one K3Config under the config field, with plain getters and setters for each configuration
 * value. The numeric values are boxed Integers and standard is a list, so any of them can be null
 * when not set, and callers must check before unboxing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import java.util.List;

public class K3ConfigRsp {
    public K3Config config;

    public K3Config getConfig() {
        return config;
    }

    public void setConfig(K3Config config) {
        this.config = config;
    }

    /**
     * Nothing here relates or validates the values: lightness, lowVoltage, refreshTotalTime,
     * singleRefreshTime, singleLightTime and the standard list are carried exactly as set.
     */
    public static class K3Config {
        public List<Integer> standard;
        public Integer lightness;
        public Integer lowVoltage;
        public Integer refreshTotalTime;
        public Integer singleRefreshTime;
        public Integer singleLightTime;

        public List<Integer> getStandard() {
            return standard;
        }

        public void setStandard(List<Integer> standard) {
            this.standard = standard;
        }

        public Integer getRefreshTotalTime() {
            return refreshTotalTime;
        }

        public void setRefreshTotalTime(Integer refreshTotalTime) {
            this.refreshTotalTime = refreshTotalTime;
        }

        public Integer getLightness() {
            return lightness;
        }

        public void setLightness(Integer lightness) {
            this.lightness = lightness;
        }

        public Integer getSingleRefreshTime() {
            return singleRefreshTime;
        }

        public void setSingleRefreshTime(Integer singleRefreshTime) {
            this.singleRefreshTime = singleRefreshTime;
        }

        public Integer getSingleLightTime() {
            return singleLightTime;
        }

        public void setSingleLightTime(Integer singleLightTime) {
            this.singleLightTime = singleLightTime;
        }

        public Integer getLowVoltage() {
            return lowVoltage;
        }

        public void setLowVoltage(Integer lowVoltage) {
            this.lowVoltage = lowVoltage;
        }
    }
}
