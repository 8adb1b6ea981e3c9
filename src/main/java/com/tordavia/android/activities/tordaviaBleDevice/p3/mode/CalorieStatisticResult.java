/*
 * Daily calorie record stored through Sugar ORM, with activity and basic calorie totals. Its
 * per-interval list is ignored by the ORM and kept in the listJson column instead. Before each
 * save the list is written to JSON, and it is read back lazily the first time getList() runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class CalorieStatisticResult extends SugarRecord {

    public int activityCalorieSum;
    public int basicCalorieSum;
    public String time;
    @Ignore
    public List<ListBean> list;
    public String listJson;

    public int getActivityCalorieSum() {
        return activityCalorieSum;
    }

    public void setActivityCalorieSum(int activityCalorieSum) {
        this.activityCalorieSum = activityCalorieSum;
    }

    public int getBasicCalorieSum() {
        return basicCalorieSum;
    }

    public void setBasicCalorieSum(int basicCalorieSum) {
        this.basicCalorieSum = basicCalorieSum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ListBean> getList() {
        // Builds the list from listJson only while the list is still null. Once it is built,
        // replacing listJson has no effect until the list is set again.
        if (list == null && listJson != null) {
            list = new Gson().fromJson(listJson, new TypeToken<List<ListBean>>(){}.getType());
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getListJson() {
        return listJson;
    }

    public void setListJson(String listJson) {
        this.listJson = listJson;
    }

    @Override
    public long save() {
        if (list != null) {
            listJson = new Gson().toJson(list, new TypeToken<List<ListBean>>(){}.getType());
        }
        return super.save();
    }

    /**
     * Stores one interval's start and end with its activity and basic calorie values.
     */
    public static class ListBean {
        public int activityCalorie;
        public int basicCalorie;
        public int end;
        public int start;

        public int getActivityCalorie() {
            return activityCalorie;
        }

        public void setActivityCalorie(int activityCalorie) {
            this.activityCalorie = activityCalorie;
        }

        public int getBasicCalorie() {
            return basicCalorie;
        }

        public void setBasicCalorie(int basicCalorie) {
            this.basicCalorie = basicCalorie;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
