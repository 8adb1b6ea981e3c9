/*
 * Groups feed entries under one time label: timeStr names the group, feedItemList holds its
 * entries, total holds one overall figure and singleDeviceTotalMap holds one Integer per String
 * key. The class fills in none of these itself.
 */
package com.tordavia.android.activities.statistics.mode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FeedStatisticsItem {

    public int total;
    public List<FeedItem> feedItemList = new ArrayList<>();
    public String timeStr;

    /**
     * LinkedHashMap keeps keys in first-insertion order, so iteration follows the order in which
     * entries were put. Putting an existing key again updates its value without moving the key.
     */
    public LinkedHashMap<String, Integer> singleDeviceTotalMap = new LinkedHashMap<>();

    public FeedStatisticsItem(String timeStr) {
        this.timeStr = timeStr;
    }

    public LinkedHashMap<String, Integer> getSingleDeviceTotalMap() {
        return singleDeviceTotalMap;
    }

    public void setSingleDeviceTotalMap(LinkedHashMap<String, Integer> singleDeviceTotalMap) {
        this.singleDeviceTotalMap = singleDeviceTotalMap;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FeedItem> getFeedItemList() {
        return feedItemList;
    }

    public void setFeedItemList(List<FeedItem> feedItemList) {
        this.feedItemList = feedItemList;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
}
