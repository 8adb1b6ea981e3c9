/*
 * Persists a per-key record tied to a device id and type, holding an integer fetched value, a show
 * counter and the timestamp of the last showing. All reads and writes go through plain accessors
 * and the inherited Sugar ORM save.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class D4shFreeTrialRecord extends SugarRecord {

    /**
     * Non-null and unique at the column level, so the table holds at most one row per key, and a
     * row without a key cannot be stored.
     */
    @Column(name = "key", notNull = true, unique = true)
    public String key;
    public long deviceId;
    public int deviceType;
    public int fetched;
    public int showCount;
    public long lastedShowTimestamp;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getFetched() {
        return fetched;
    }

    public void setFetched(int fetched) {
        this.fetched = fetched;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getLastedShowTimestamp() {
        return lastedShowTimestamp;
    }

    public void setLastedShowTimestamp(long lastedShowTimestamp) {
        this.lastedShowTimestamp = lastedShowTimestamp;
    }

    @Override
    public long save() {
        return super.save();
    }
}
