package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

import java.util.List;

/**
 * The add-water records of a fountain (w5/getAddWaterRecord, ctw3/getAddWaterRecord): how many there
 * are, the date of the latest (yyyy/MM/dd) and the records themselves.
 */
public class AddWaterRecord {

    public int total;
    public String lastRecordDate;
    public List<AddWaterInfor> items;

    public int getTotal() {
        return total;
    }

    public String getLastRecordDate() {
        return lastRecordDate;
    }

    public List<AddWaterInfor> getItems() {
        return items;
    }

    /**
     * One add-water record: its id, the day (yyyy/MM/dd) and how it was added ("manual" or
     * "automic").
     */
    public static class AddWaterInfor {
        public int numId;
        public String day;
        public String type;

        public int getNumId() {
            return numId;
        }

        public void setNumId(int numId) {
            this.numId = numId;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
