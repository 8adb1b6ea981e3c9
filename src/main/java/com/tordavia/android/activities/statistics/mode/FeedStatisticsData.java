package com.tordavia.android.activities.statistics.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one feed or eat chart period: value is the headline amount (a daily total or an
 * average) and dataList the slots, which the presenters fill in order.
 */
public class FeedStatisticsData {

    public int value;

    public List<FeedStatisticsItem> dataList = new ArrayList<>();

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public List<FeedStatisticsItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<FeedStatisticsItem> dataList) {
        this.dataList = dataList;
    }
}
