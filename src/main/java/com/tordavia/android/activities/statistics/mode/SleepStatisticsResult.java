package com.tordavia.android.activities.statistics.mode;

import java.util.List;

/**
 * Sleep statistics of one period. A day has data (the light and deep sleep spans and their
 * totals); a week, month or year has one list entry per day or month. Times are in seconds.
 */
public class SleepStatisticsResult {

    public DataBean data;
    public float totalSleep;
    public float totalTime;
    public List<ListBean> list;

    public DataBean getData() {
        return data;
    }

    public float getTotalSleep() {
        return totalSleep;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class DataBean {
        /**
         * Each span is [start, end].
         */
        public List<List<Integer>> lightSleeps;
        public List<List<Integer>> deepSleeps;
        public float lightSleep;
        public float deepSleep;

        public List<List<Integer>> getLightSleeps() {
            return lightSleeps;
        }

        public List<List<Integer>> getDeepSleeps() {
            return deepSleeps;
        }

        public float getLightSleep() {
            return lightSleep;
        }

        public float getDeepSleep() {
            return deepSleep;
        }
    }

    public static class ListBean {
        public int day;
        public int week;
        public int year;
        public int month;
        public int totalSleep;
        public int lightSleep;
        public int deepSleep;

        public int getDay() {
            return day;
        }

        public int getWeek() {
            return week;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getTotalSleep() {
            return totalSleep;
        }

        public int getLightSleep() {
            return lightSleep;
        }

        public int getDeepSleep() {
            return deepSleep;
        }
    }
}
