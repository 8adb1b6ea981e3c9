package com.tordavia.android.model;

import com.orm.SugarRecord;

import java.util.List;

// GENERATED
public class DailyDetailItem extends SugarRecord {
    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }

    // TODO save(DailyDetailItem) static
}
