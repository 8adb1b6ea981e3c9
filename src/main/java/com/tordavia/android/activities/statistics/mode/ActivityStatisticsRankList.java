/*
 * Holds the day's activity ranking as the reply gives it. Each item carries a pet's name, avatar,
 * rank and calories, and nothing here sorts the list.
 */
package com.tordavia.android.activities.statistics.mode;

import java.util.List;

/**
 * Activity ranking of the day: pets ordered by calories burnt.
 */
public class ActivityStatisticsRankList {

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
        public int calorie;

        public int getCalorie() {
            return calorie;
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
