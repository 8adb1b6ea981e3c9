/*
 * Combined data for one device and one day, stored through Sugar ORM. It links to an activity
 * record, a calorie record and a sleep detail record. Its integer series data24 is kept out of the
 * table and stored as JSON in data24Json. save() first saves each linked record that is present,
 * then serialises data24, then writes this row.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class P3AllDataRsp extends SugarRecord {

    /**
     * The explicit column names fix the deviceId and day names that queries against this table can
     * use.
     */
    @Column(name = "deviceId")
    public long deviceId;

    @Column(name = "day")
    public int day;
    public ActivityStatisticResult activityRecord;
    public CalorieStatisticResult calorieRecord;
    public SleepDetailResult  sleepDetail;
    @Ignore
    public List<Integer > data24;
    public String data24Json;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ActivityStatisticResult getActivityRecord() {
        return activityRecord;
    }

    public void setActivityRecord(ActivityStatisticResult activityRecord) {
        this.activityRecord = activityRecord;
    }

    public CalorieStatisticResult getCalorieRecord() {
        return calorieRecord;
    }

    public void setCalorieRecord(CalorieStatisticResult calorieRecord) {
        this.calorieRecord = calorieRecord;
    }

    public List<Integer> getData24() {
        // Decodes data24Json once and caches it; changing data24Json afterwards does not refresh a
        // list that is already loaded.
        if (data24 == null && data24Json != null) {
            data24 = new Gson().fromJson(data24Json, new com.google.gson.reflect.TypeToken<List<Integer>>(){}.getType());
        }
        return data24;
    }

    public void setData24(List<Integer> data24) {
        this.data24 = data24;
    }

    public SleepDetailResult getSleepDetail() {
        return sleepDetail;
    }

    public void setSleepDetail(SleepDetailResult sleepDetail) {
        this.sleepDetail = sleepDetail;
    }

    public String getData24Json() {
        return data24Json;
    }

    public void setData24Json(String data24Json) {
        this.data24Json = data24Json;
    }

    @Override
    public long save() {
        if (activityRecord != null) {
            activityRecord.save();
        }
        // When data24 is null, the JSON column keeps its earlier value.
        if (data24 != null) {
            data24Json = new Gson().toJson(data24, new com.google.gson.reflect.TypeToken<List<Integer>>(){}.getType());
        }
        if (calorieRecord != null) {
            calorieRecord.save();
        }
        if (sleepDetail != null) {
            sleepDetail.save();
        }
        return super.save();
    }
}
