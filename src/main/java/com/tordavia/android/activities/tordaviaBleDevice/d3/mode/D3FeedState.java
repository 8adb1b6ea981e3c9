/*
 * A Sugar ORM record of feeding totals plus two lists of time values. Because both lists are
 * marked @Ignore, each is kept in a JSON string column. The getters return the list held in memory
 * or parse the JSON, and save writes each non-null list to its JSON column before the row is
 * stored. D3DeviceState's save calls this save for its nested feed state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class D3FeedState extends SugarRecord implements Serializable {

    public String feedTimesJson;
    public String eatTimesJson;
    @Ignore
    public List<Integer> feedTimes;
    @Ignore
    public List<Integer> eatTimes;
    /**
     * The four totals are plain int columns that Sugar stores directly, with no JSON step.
     */
    public int eatAmountTotal;
    public int planAmountTotal;
    public int realAmountTotal;
    public int planRealAmountTotal;

    public int getPlanRealAmountTotal() {
        return planRealAmountTotal;
    }

    public void setPlanRealAmountTotal(int planRealAmountTotal) {
        this.planRealAmountTotal = planRealAmountTotal;
    }

    public String getEatTimesJson() {
        return eatTimesJson;
    }

    public void setEatTimesJson(String eatTimesJson) {
        this.eatTimesJson = eatTimesJson;
    }

    public String getFeedTimesJson() {
        return feedTimesJson;
    }

    public void setFeedTimesJson(String feedTimesJson) {
        this.feedTimesJson = feedTimesJson;
    }

    public int getEatAmountTotal() {
        return eatAmountTotal;
    }

    public void setEatAmountTotal(int eatAmountTotal) {
        this.eatAmountTotal = eatAmountTotal;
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

    public List<Integer> getEatTimes() {
        if (eatTimes != null) {
            return eatTimes;
        }
        Gson gson = new Gson();
        // A fresh list is parsed on every call and is not cached, so edits to it are not saved
        // unless they are passed to setEatTimes. A null eatTimesJson gives null.
        return gson.fromJson(eatTimesJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public void setEatTimes(List<Integer> eatTimes) {
        this.eatTimes = eatTimes;

    }

    public List<Integer> getFeedTimes() {
        if (feedTimes != null) {
            return feedTimes;
        }
        Gson gson = new Gson();
        // This works the same way for feed times: for example, a stored feedTimesJson of [1,2]
        // comes back as a two-element list of 1 and 2.
        return gson.fromJson(feedTimesJson, new TypeToken<List<Integer>>(){}.getType());
    }

    public void setFeedTimes(List<Integer> feedTimes) {
        this.feedTimes = feedTimes;

    }

    @Override
    public long save() {
        // A null list leaves the earlier JSON unchanged; an empty one is stored as empty JSON.
        if (eatTimes != null) {
            Gson gson = new Gson();
            this.eatTimesJson = gson.toJson(eatTimes);
        }

        if (feedTimes != null) {
            Gson gson = new Gson();
            // Gson writes a list of 1 and 2 as [1,2], the same text the getter parses back.
            this.feedTimesJson = gson.toJson(feedTimes);
        }

        return super.save();
    }
}
