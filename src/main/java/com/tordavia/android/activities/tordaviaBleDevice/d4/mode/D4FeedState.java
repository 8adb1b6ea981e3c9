/*
 * Holds a D4 feeding summary as a Sugar ORM record: planned, added and real amount totals, a times
 * count, and a map of feed times persisted as the JSON string feedTimesJson. getFeedTimes and save
 * use Gson to convert between that map and the string.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.Map;

public class D4FeedState extends SugarRecord implements Serializable {

    public int planAmountTotal;
    public int times;

    public String feedTimesJson;

    /**
     * Not stored as a column; feedTimesJson holds its persisted form.
     */
    @Ignore
    public Map<String, Integer> feedTimes;
    public int addAmountTotal;
    public int realAmountTotal;
    public int planRealAmountTotal;

    public int getPlanRealAmountTotal() {
        return planRealAmountTotal;
    }

    public void setPlanRealAmountTotal(int planRealAmountTotal) {
        this.planRealAmountTotal = planRealAmountTotal;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }


    public String getFeedTimesJson() {
        return feedTimesJson;
    }

    public void setFeedTimesJson(String feedTimesJson) {
        this.feedTimesJson = feedTimesJson;
    }

    public int getAddAmountTotal() {
        return addAmountTotal;
    }

    public void setAddAmountTotal(int addAmountTotal) {
        this.addAmountTotal = addAmountTotal;
    }

    public int getPlanAmountTotal() {
        return planAmountTotal;
    }

    public void setPlanAmountTotal(int planAmountTotal) {
        this.planAmountTotal = planAmountTotal;
    }

    public int getRealAmountTotal() {
        return realAmountTotal;
    }

    public void setRealAmountTotal(int realAmountTotal) {
        this.realAmountTotal = realAmountTotal;
    }

    /**
     * Returns the in-memory map if it is set; otherwise it parses feedTimesJson into a new map on
     * each call. For example, {"k":2} gives a map with key k mapped to 2. A null string gives
     * null.
     */
    public Map<String, Integer> getFeedTimes() {
        if (feedTimes != null) {
            return feedTimes;
        } else {
            Gson gson  = new Gson();
            return gson.fromJson(feedTimesJson, new TypeToken<Map<String, Integer>>() {
            }.getType());
        }
    }

    public void setFeedTimes(Map<String, Integer> feedTimes) {
        this.feedTimes = feedTimes;
    }

    /**
     * Serializes the map only when it is non-null and non-empty, so an empty or cleared map leaves
     * the previous JSON in place and a reloaded record still shows the old feed times.
     */
    @Override
    public long save() {
        if (feedTimes != null && !feedTimes.isEmpty()) {
            Gson gson = new Gson();
            feedTimesJson = gson.toJson(feedTimes);
        }
        return super.save();
    }
}
