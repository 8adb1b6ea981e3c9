/*
 * Persists one statistics row per statisticTime and deviceId through Sugar ORM, keeping its list
 * of spray Record entries in the recordsJson text column because the list itself is not stored.
 * save() serializes the list into recordsJson with Gson just before the row is written, and
 * getK3Records() parses recordsJson back on first access after a load, so the two must stay in
 * step through these methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class K3StatisticInfo extends SugarRecord {
    public K3StatisticInfo() {

    }

    /**
     * Declared NOT NULL, so statisticTime must be set before save().
     */
    @Column(name = "statisticTime", notNull = true)
    public String statisticTime;

    public int sprayTimes;

    @Ignore
    public List<Record> k3Records;
    public String recordsJson;

    @Column(name = "deviceId")
    public long deviceId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSprayTimes() {
        return sprayTimes;
    }

    public void setSprayTimes(int sprayTimes) {
        this.sprayTimes = sprayTimes;
    }

    public String getStatisticTime() {
        return statisticTime;
    }

    public void setStatisticTime(String statisticTime) {
        this.statisticTime = statisticTime;
    }


    /**
     * Parses only while the cache is null, so once the list is filled a later setK3RecordsJson
     * does not change what this returns; with no JSON it returns null.
     */
    public List<Record> getK3Records() {
        if (recordsJson != null && k3Records == null) {
            k3Records = new Gson().fromJson(recordsJson, new TypeToken<List<Record>>() {}.getType());
        }
        return k3Records;
    }

    public void setK3Records(List<Record> k3Records) {
        this.k3Records = k3Records;
    }


    public static class Record {
        public int id;
        public int deviceId;
        //1为底层喷雾，2位手动喷雾，3语音唤醒喷雾
        public int type;
        public int seconds;
        public long workTime;
        public int controlType;

        public int getControlType() {
            return controlType;
        }

        public void setControlType(int controlType) {
            this.controlType = controlType;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public long getWorkTime() {
            return workTime;
        }

        public void setWorkTime(long workTime) {
            this.workTime = workTime;
        }
    }

    public String getK3RecordsJson() {
        return recordsJson;
    }

    public void setK3RecordsJson(String recordsJson) {
        this.recordsJson = recordsJson;
    }

    @Override
    public long save() {
        // A null list leaves the existing JSON untouched; a non-null one, even an empty list
        // written as [], replaces it.
        if (k3Records != null) {
            recordsJson = new Gson().toJson(k3Records, new TypeToken<List<Record>>() {}.getType());
        }
        return super.save();
    }
}
