package com.tordavia.android.model;

import com.orm.SugarRecord;

import java.util.List;

public class DailyDetailItem extends SugarRecord {
    private List<Integer> data;
    private String dataString;

    public List<Integer> getData() {
        return data;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
