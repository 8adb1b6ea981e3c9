package com.tordavia.android.activities.statistics.mode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

/**
 * Toilet statistics of one period, cached locally under dataKey (user-period-type). A day lists
 * each visit (start time and duration in seconds, pet); a week, month or year lists the visits per
 * day or month. The list is stored as JSON in listJson, since the table keeps plain columns only.
 */
public class ToiletStatisticResult extends SugarRecord {

    @Column(name = "dataKey")
    public String dataKey;
    public int toiletCount;
    public String listJson;

    @Ignore
    public List<ItemBean> list;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    /**
     * A row read back from the cache has only listJson, which is parsed on first use.
     */
    public List<ItemBean> getList() {
        if (list == null) {
            list = TextUtils.isEmpty(listJson) ? new ArrayList<>()
                    : new Gson().fromJson(listJson, new TypeToken<List<ItemBean>>() {
            }.getType());
        }
        return list;
    }

    @Override
    public long save() {
        listJson = new Gson().toJson(getList());
        return super.save();
    }

    public static class ItemBean {
        public int time;
        public int toiletTime;
        public String petId;
        public int day;
        public int week;
        public int year;
        public int month;
        public int toiletCount;

        public int getTime() {
            return time;
        }

        public int getToiletTime() {
            return toiletTime;
        }

        public String getPetId() {
            return petId;
        }

        public int getDay() {
            return day;
        }

        public int getWeek() {
            return week;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getToiletCount() {
            return toiletCount;
        }
    }
}
