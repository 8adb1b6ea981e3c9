package com.tordavia.android.activities.statistics.mode;

/**
 * Today's walking summary of a pet: durations in seconds, goal in minutes.
 */
public class WalkPetTodayData {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public int duration;
        public int yesterdayDuration;
        public int lastWeekDuration;
        public int twoWeekAgoDuration;
        /**
         * Daily goal in minutes; 0 or less means none is set.
         */
        public int goal;

        public int getDuration() {
            return duration;
        }

        public int getYesterdayDuration() {
            return yesterdayDuration;
        }

        public int getLastWeekDuration() {
            return lastWeekDuration;
        }

        public int getTwoWeekAgoDuration() {
            return twoWeekAgoDuration;
        }

        public int getGoal() {
            return goal;
        }
    }
}
