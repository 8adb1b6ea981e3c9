package com.tordavia.android.activities.statistics.mode;

import java.util.List;

/**
 * Walk statistics of one period. A day lists each walk (start time and duration in seconds); a
 * week, month or year lists the walking time per day or month.
 */
public class WalkStatisticsResult {

    public int totalTime;
    public List<ListBean> list;

    public int getTotalTime() {
        return totalTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Start of a walk, in seconds of the day.
         */
        public int time;
        public int walkpetTime;
        public int day;
        public int week;
        public int year;
        public int month;

        public int getTime() {
            return time;
        }

        public int getWalkpetTime() {
            return walkpetTime;
        }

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
    }
}
