/*
 * Holds a list of StatisticInfo entries, each pairing a statisticTime string with spray counts and
 * a type code, as plain public fields with matching getters and setters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import java.util.List;

public class K3StatisticRsp {

    /**
     * Null until set; nothing here creates an empty list.
     */
    public List<StatisticInfo> statisticInfo;

    public List<StatisticInfo> getStatisticInfo() {
        return statisticInfo;
    }

    public void setStatisticInfo(List<StatisticInfo> statisticInfo) {
        this.statisticInfo = statisticInfo;
    }


    public static class StatisticInfo {

        public String statisticTime;
        /**
         * sprayTimes and sprayTime are separate values that differ only by the trailing s, so take
         * care to read and set the intended one.
         */
        public int sprayTimes;
        public int sprayTime;
        public int type;

        public String getStatisticTime() {
            return statisticTime;
        }

        public void setStatisticTime(String statisticTime) {
            this.statisticTime = statisticTime;
        }

        public int getSprayTimes() {
            return sprayTimes;
        }

        public void setSprayTimes(int sprayTimes) {
            this.sprayTimes = sprayTimes;
        }

        public int getSprayTime() {
            return sprayTime;
        }

        public void setSprayTime(int sprayTime) {
            this.sprayTime = sprayTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
