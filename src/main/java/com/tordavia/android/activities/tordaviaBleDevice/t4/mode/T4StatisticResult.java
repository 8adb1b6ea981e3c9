/*
 * Stores a statistics summary for a device as a Sugar ORM record, with its detail entries kept
 * both as an in-memory list and as a JSON column. save() serialises the list into
 * statisticInfoJson before persisting. getStatisticInfos parses that JSON back once and caches the
 * result. clone() uses that getter to make a copy whose entry list does not share objects with the
 * source.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计信息
 */
@SuppressWarnings("serial")
public class T4StatisticResult extends SugarRecord implements Cloneable {
    public int avgTime;
    public int times;
    public int totalTime;
    public String statisticTime; // 11-29
    public int refreshAgain;

    /**
     * A stored 0 is reported as 1. For example, 0 gives 1 and 3 gives 3, so callers never see 0
     * from this getter.
     */
    public int getRefreshAgain() {
        return refreshAgain == 0 ? 1 : refreshAgain;
    }

    public void setRefreshAgain(int refreshAgain) {
        this.refreshAgain = refreshAgain;
    }

    public int getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(int avgTime) {
        this.avgTime = avgTime;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getStatisticTime() {
        return statisticTime;
    }

    public void setStatisticTime(String statisticTime) {
        this.statisticTime = statisticTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Pins the column name to "deviceId" instead of the name Sugar ORM would derive from the
     * field.
     */
    @Column(name = "deviceId")
    public long deviceId;

    /**
     * Parses the JSON only when no list is cached, then stores the result in statisticInfo, so
     * later calls return the same list. It returns null when both the list and the JSON are null.
     */
    public List<T4StatisticInfo> getStatisticInfos() {
        if (statisticInfo == null && statisticInfoJson != null) {
            statisticInfo = new Gson().fromJson(statisticInfoJson, new TypeToken<List<T4StatisticInfo>>() {
            }.getType());
        }
        return statisticInfo;
    }

    public void setStatisticInfos(List<T4StatisticInfo> statisticInfo) {
        this.statisticInfo = statisticInfo;
    }

    public String statisticInfoJson;

    public String getStatisticInfoJson() {
        return statisticInfoJson;
    }

    /**
     * This field is not a column. It is written to statisticInfoJson by save().
     */
    @Ignore
    public List<T4StatisticInfo> statisticInfo;


    public void setStatisticInfo(List<T4StatisticInfo> statisticInfo) {
        this.statisticInfo = statisticInfo;
    }

    @Override
    public long save() {
        // A null list keeps the previous JSON. An empty list is serialised and replaces the JSON.
        if (statisticInfo != null) {
            statisticInfoJson = new Gson().toJson(statisticInfo, new TypeToken<List<T4StatisticInfo>>() {
            }.getType());
        }
        // Logs the entry count, with 0 for a null list, and the JSON that is about to be saved.
        TordaviaLog.d("statisticInfoJson", (statisticInfo == null ? 0 : statisticInfo.size()) + " statisticInfoJson:" + statisticInfoJson);
        return super.save();
    }

    /**
     * super.clone() copies fields shallowly, so the loop swaps in a new list of cloned entries so
     * the copy shares no entries with the source. getStatisticInfos() must return a non-null list
     * here, and it parses the JSON first if needed.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        T4StatisticResult result = (T4StatisticResult) super.clone();
        List<T4StatisticInfo> statisticInfos = new ArrayList<>();
        for (int i = 0; i < getStatisticInfos().size(); i++) {
            statisticInfos.add((T4StatisticInfo) getStatisticInfos().get(i).clone());
        }
        result.setStatisticInfo(statisticInfos);
        return result;
    }
}
