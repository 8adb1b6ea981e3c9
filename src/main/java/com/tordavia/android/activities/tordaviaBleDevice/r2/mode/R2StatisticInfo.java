/*
 * Sugar ORM row with per-device statistics for one statistic time. The list of temperature samples
 * is not a column; it is kept as JSON in recordsJson. getR2Records parses that JSON lazily and
 * caches it, and save() writes the list back as JSON. The getTemp/setTemp pair reads and writes
 * targetTemp.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class R2StatisticInfo extends SugarRecord {
    /**
     * Must be non-null when the row is saved.
     */
    @Column(name = "statisticTime", notNull = true)
    public String statisticTime;
    @Column(name = "deviceId")
    public long deviceId;
    public float targetTemp;
    public long leftTime;
    public long heatStatusTime;

    @Ignore
    public List<Record> r2Records;
    public String recordsJson;

    public long getHeatStatusTime() {
        return heatStatusTime;
    }

    public void setHeatStatusTime(long heatStatusTime) {
        this.heatStatusTime = heatStatusTime;
    }

    /**
     * Returns targetTemp; this class has no separate temp field.
     */
    public float getTemp() {
        return targetTemp;
    }

    public void setTemp(float temp) {
        this.targetTemp = temp;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getStatisticTime() {
        return statisticTime;
    }

    public void setStatisticTime(String statisticTime) {
        this.statisticTime = statisticTime;
    }

    /**
     * Parses once and caches the result. A later setR2RecordsJson is not reflected until the
     * cached list is replaced through setR2Records(null). A null recordsJson with no cached list
     * returns null.
     */
    public List<Record> getR2Records() {
        if (recordsJson != null) {
            if (r2Records == null) {
                r2Records = new Gson().fromJson(recordsJson, new TypeToken<List<Record>>() {
                }.getType());
            }
        }
        return r2Records;
    }

    public void setR2Records(List<Record> r2Records) {
        this.r2Records = r2Records;
    }

    public String getR2RecordsJson() {
        return recordsJson;
    }

    /**
     * Does not clear the cached list, so getR2Records may still return the old samples.
     */
    public void setR2RecordsJson(String recordsJson) {
        this.recordsJson = recordsJson;
    }

    @Override
    public long save() {
        // A null list leaves recordsJson unchanged, while an empty list writes "[]".
        if (r2Records != null) {
            recordsJson = new Gson().toJson(r2Records, new TypeToken<List<Record>>() {
            }.getType());
        }
        return super.save();
    }

    /**
     * A plain Gson-mapped sample, stored only inside the parent's JSON and never as its own table.
     */
    public static class Record {
        /**
         * The sample's own id, separate from the Sugar row id of the parent.
         */
        public long id;
        public long recordTime;
        public float temp;
        public long deviceId;
        public String createdAt;

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public float getTemp() {
            return temp;
        }

        public void setTemp(float temp) {
            this.temp = temp;
        }
    }
}
