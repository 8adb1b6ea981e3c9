/*
 * Carries a statistics request or result as a type code plus whichever of an interval, a record
 * date string and a list of K3BarChartData values the chosen constructor supplies; fields it
 * leaves out stay 0 or null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import java.util.List;

public class K3StatisticEvent {
    public int type;
    public int interval;
    public String recordDate;
    /**
     * Null unless set by the list constructor or setK3BarChartDatas; the list is stored by
     * reference, so later changes made by the caller show through.
     */
    public List<K3BarChartData> k3BarChartDatas;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Leaves interval at 0 and both reference fields null.
     */
    public K3StatisticEvent(int type) {
        this.type = type;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public K3StatisticEvent(int type, int interval) {
        this.type = type;
        this.interval = interval;
    }

    public K3StatisticEvent(int type, String recordDate) {
        this.type = type;
        this.recordDate = recordDate;
    }

    public K3StatisticEvent(int type, int interval, String recordDate) {
        this.type = type;
        this.interval = interval;
        this.recordDate = recordDate;
    }


    public K3StatisticEvent(int type, List<K3BarChartData> k3BarChartDatas, String recordDate) {
        this.type = type;
        this.k3BarChartDatas = k3BarChartDatas;
        this.recordDate = recordDate;
    }

    public List<K3BarChartData> getK3BarChartDatas() {
        return k3BarChartDatas;
    }

    public void setK3BarChartDatas(List<K3BarChartData> k3BarChartDatas) {
        this.k3BarChartDatas = k3BarChartDatas;
    }
}
