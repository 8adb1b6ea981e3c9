/*
 * Holds the day's sleep ranking as the reply gives it. Each item carries a pet's name, avatar,
 * rank and sleep time, and nothing here sorts the list.
 */
package com.tordavia.android.activities.statistics.mode;

import java.util.List;

/**
 * Sleep ranking of the day: pets ordered by sleep time.
 */
public class SleepStatisticsRankList {

    public List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        public String petName;
        public String avatar;
        /**
         * Position as the reply gives it; nothing here checks it against the order of items.
         */
        public int rank;
        /**
         * Sleep time in seconds.
         */
        public int sleepTime;

        /**
         * Seconds, so a display must divide first: 5400 is 90 minutes, or 1.5 hours.
         */
        public int getSleepTime() {
            return sleepTime;
        }

        public String getPetName() {
            return petName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getRank() {
            return rank;
        }
    }
}
