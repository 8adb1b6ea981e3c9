/*
 * Stores one day of integer values for a dogId and day as a Sugar ORM row, with the values
 * persisted in dataString.
 */
package com.tordavia.android.model;

import com.orm.SugarRecord;

import java.util.List;

public class DailyDetailItem extends SugarRecord {
    /** Kept in dataString; not a column of its own. */
    private transient List<Integer> data;
    private String dataString;
    private String dogId;
    private String day;

    public DailyDetailItem() {
    }

    public DailyDetailItem(String dogId, String day) {
        this.dogId = dogId;
        this.day = day;
    }

    /**
     * This setter does not update dataString, and nothing here converts between the two. Both must
     * be set for the list and the stored text to agree.
     */
    public void setData(List<Integer> data) {
        this.data = data;
    }

    public String getDataString() {
        return dataString;
    }

    public List<Integer> getData() {
        return data;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
