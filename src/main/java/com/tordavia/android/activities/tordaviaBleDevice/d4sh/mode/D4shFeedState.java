/*
 * Stores feeding totals for a device as a Sugar ORM record, plus two collections, eat times and
 * feed times, that the ORM skips. Each collection has a JSON string twin that the ORM does store.
 * Save writes the JSON from the in-memory collection, and the getters parse that JSON back when
 * the collection is null, as it is after a row is loaded. The class also implements Serializable,
 * so its fields can go through Java serialization.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class D4shFeedState extends SugarRecord implements Serializable {

    /**
     * Skipped by the ORM, so after a row is loaded this is null and getEatTimes falls back to
     * eatTimesJson.
     */
    @Ignore
    public List<Integer> eatTimes;

    public int getPlanRealAmountTotal() {
        return planRealAmountTotal;
    }

    public void setPlanRealAmountTotal(int planRealAmountTotal) {
        this.planRealAmountTotal = planRealAmountTotal;
    }

    public int planRealAmountTotal;
    public int realAmountTotal;
    public int planRealAmountTotal1;
    public int planRealAmountTotal2;

    public int getRealAmountTotal() {
        return realAmountTotal;
    }

    public void setRealAmountTotal(int realAmountTotal) {
        this.realAmountTotal = realAmountTotal;
    }


    public List<Integer> getEatTimes() {
        if (eatTimes != null) {
            return eatTimes;
        } else {
            // Fall back to the persisted JSON copy
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the List<Integer> element type that erasure would
            // drop, so Gson builds Integer elements.
            Type listType = new TypeToken<List<Integer>>() {
            }.getType();
            // The parsed list is not stored back, so each call parses again and edits to the
            // returned list are lost. A null eatTimesJson gives null. For example, "[480,720]"
            // gives a list holding 480 and 720.
            return gson.fromJson(eatTimesJson, listType);
        }
    }

    public int getPlanRealAmountTotal1() {
        return planRealAmountTotal1;
    }

    public void setPlanRealAmountTotal1(int planRealAmountTotal1) {
        this.planRealAmountTotal1 = planRealAmountTotal1;
    }

    public int getPlanRealAmountTotal2() {
        return planRealAmountTotal2;
    }

    public void setPlanRealAmountTotal2(int planRealAmountTotal2) {
        this.planRealAmountTotal2 = planRealAmountTotal2;
    }

    /**
     * Skipped by the ORM like eatTimes. Its string keys map onto JSON object keys, so it
     * round-trips through feedTimesJson.
     */
    @Ignore
    public Map<String, Integer> feedTimes;

    public void setEatTimes(List<Integer> eatTimes) {
        this.eatTimes = eatTimes;
    }

    public String getEatTimesJson() {
        return eatTimesJson;
    }

    /**
     * While eatTimes is non-null, the getter ignores this value and the next save overwrites it.
     */
    public void setEatTimesJson(String eatTimesJson) {
        this.eatTimesJson = eatTimesJson;
    }

    public String eatTimesJson;

    public int times;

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

    public String feedTimesJson;

    public int getAddAmountTotal1() {
        return addAmountTotal1;
    }

    public void setAddAmountTotal1(int addAmountTotal1) {
        this.addAmountTotal1 = addAmountTotal1;
    }

    public int getPlanAmountTotal1() {
        return planAmountTotal1;
    }

    public void setPlanAmountTotal1(int planAmountTotal1) {
        this.planAmountTotal1 = planAmountTotal1;
    }

    public int getRealAmountTotal1() {
        return realAmountTotal1;
    }

    public void setRealAmountTotal1(int realAmountTotal1) {
        this.realAmountTotal1 = realAmountTotal1;
    }

    public int getAddAmountTotal2() {
        return addAmountTotal2;
    }

    public void setAddAmountTotal2(int addAmountTotal2) {
        this.addAmountTotal2 = addAmountTotal2;
    }

    public int getPlanAmountTotal2() {
        return planAmountTotal2;
    }

    public void setPlanAmountTotal2(int planAmountTotal2) {
        this.planAmountTotal2 = planAmountTotal2;
    }

    public int getRealAmountTotal2() {
        return realAmountTotal2;
    }

    public void setRealAmountTotal2(int realAmountTotal2) {
        this.realAmountTotal2 = realAmountTotal2;
    }

    public int getEatAvg() {
        return eatAvg;
    }

    public void setEatAvg(int eatAvg) {
        this.eatAvg = eatAvg;
    }

    public int addAmountTotal1;
    public int planAmountTotal1;
    public int realAmountTotal1;
    public int addAmountTotal2;
    public int planAmountTotal2;
    public int realAmountTotal2;
    public int eatAvg;


    public Map<String, Integer> getFeedTimes() {
        if (feedTimes != null) {
            return feedTimes;
        } else {
            // Fall back to the persisted JSON copy
            Gson gson = new Gson();
            Type mapType = new TypeToken<Map<String, Integer>>() {
            }.getType();
            // As with eat times, each call returns a fresh map. For example, the JSON object
            // {"a":2} becomes a map from "a" to 2.
            return gson.fromJson(feedTimesJson, mapType);
        }

    }

    public void setFeedTimes(Map<String, Integer> feedTimes) {
        this.feedTimes = feedTimes;
    }

    public int eatCount;

    public int getEatCount() {
        return eatCount;
    }

    public void setEatCount(int eatCount) {
        this.eatCount = eatCount;
    }

    /**
     * The ORM needs this no-argument form to build instances from rows.
     */
    public D4shFeedState() {
    }

    // Ignored collections are stored as JSON before persisting
    @Override
    public long save() {
        // Null collections leave the old JSON untouched; empty ones are stored as empty JSON.
        if (feedTimes != null) {
            feedTimesJson = new Gson().toJson(feedTimes);
        }
        if (eatTimes != null) {
            eatTimesJson = new Gson().toJson(eatTimes);
        }
        // Returns the ORM's id for the row. Without the two steps above, a reloaded record would
        // lose any collections set since the last save.
        return super.save();
    }

}
