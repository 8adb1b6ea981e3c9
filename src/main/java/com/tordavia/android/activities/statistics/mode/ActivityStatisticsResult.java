package com.tordavia.android.activities.statistics.mode;

import java.util.List;

/**
 * Activity statistics of one period. A day has data (96 quarter-hour values) and activityTime;
 * a week, month or year has one list entry per day or month and the period's totalTime.
 */
public class ActivityStatisticsResult {

    public List<Integer> data;
    public int activityTime;
    public float totalTime;
    public List<ListBean> list;

    public List<Integer> getData() {
        return data;
    }

    public int getActivityTime() {
        return activityTime;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        public int day;
        public int week;
        public int year;
        public int month;
        public float totalTime;
        public float basicTime;
        public float playTime;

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

        public float getTotalTime() {
            return totalTime;
        }

        public float getBasicTime() {
            return basicTime;
        }

        public float getPlayTime() {
            return playTime;
        }
    }
}
