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
 * Drinking statistics of one period, cached locally under dataKey (user-period-type). A day lists
 * each drink (start time and duration in seconds, pet); a week or month lists the count per day,
 * split into morning, noon and night when item is present; a year lists the daily average per
 * month. The list is stored as JSON in listJson.
 */
public class DataDrinkGraphResult extends SugarRecord {

    @Column(name = "dataKey")
    public String dataKey;
    public int drinkCount;
    public float avgDrinkCount;
    public String listJson;

    @Ignore
    public List<ListBean> list;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public int getDrinkCount() {
        return drinkCount;
    }

    public float getAvgDrinkCount() {
        return avgDrinkCount;
    }

    /**
     * A row read back from the cache has only listJson, which is parsed on first use.
     */
    public List<ListBean> getList() {
        if (list == null) {
            list = TextUtils.isEmpty(listJson) ? new ArrayList<>()
                    : new Gson().fromJson(listJson, new TypeToken<List<ListBean>>() {
            }.getType());
        }
        return list;
    }

    @Override
    public long save() {
        listJson = new Gson().toJson(getList());
        return super.save();
    }

    public static class ListBean {
        public int time;
        public int stayTime;
        public String petId;
        public int day;
        public int week;
        public int year;
        public int month;
        public int drinkCount;
        public float avgDrinkCount;
        public ItemBean item;

        public int getTime() {
            return time;
        }

        public int getStayTime() {
            return stayTime;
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

        public int getDrinkCount() {
            return drinkCount;
        }

        public float getAvgDrinkCount() {
            return avgDrinkCount;
        }

        /**
         * Counts per part of the day; null when the reply has no split.
         */
        public ItemBean getItem() {
            return item;
        }
    }

    public static class ItemBean {
        public int morn;
        public int noon;
        public int night;

        public int getMorn() {
            return morn;
        }

        public int getNoon() {
            return noon;
        }

        public int getNight() {
            return night;
        }
    }
}
