package com.tordavia.android.activities.tordaviaBleDevice.mode;

import java.util.List;

/**
 * The replacement (or refill) history of a device consumable: how many times, the last date and
 * one item per time.
 */
public class ReplaceRecord {

    private int total;
    private String lastRecordDate;
    private List<ReplaceInfor> items;

    public int getTotal() {
        return total;
    }

    public String getLastRecordDate() {
        return lastRecordDate;
    }

    public List<ReplaceInfor> getItems() {
        return items;
    }

    /** One replacement: the day it was done. */
    public static class ReplaceInfor {

        private String day;

        public String getDay() {
            return day;
        }
    }
}
