/*
 * Stores a whole list of K3StatisticInfo values as one Sugar ORM row keyed by deviceId and
 * statisticTime, using the same lazy Gson round trip: save() writes the list into
 * k3StatisticInfoJson and getK3StatisticInfos() rebuilds it once from that text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.List;

public class K3StatisticInfos extends SugarRecord {
    public K3StatisticInfos() {

    }

    @Ignore
    public List<K3StatisticInfo> infos;
    public String k3StatisticInfoJson;

    @Column(name = "deviceId")
    public long deviceId;

    @Column(name = "statisticTime")
    public String statisticTime;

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

    public List<K3StatisticInfo> getK3StatisticInfos() {
        // Fills the cache only while it is null; a list already set wins over JSON set later.
        if (infos == null && k3StatisticInfoJson != null) {
            infos = new Gson().fromJson(k3StatisticInfoJson, new TypeToken<List<K3StatisticInfo>>() {
            }.getType());
        }
        return infos;
    }

    public void setK3StatisticInfos(List<K3StatisticInfo> k3StatisticInfos) {
        this.infos = k3StatisticInfos;
    }

    public String getK3StatisticInfoJson() {
        return k3StatisticInfoJson;
    }

    public void setK3StatisticInfoJson(String k3StatisticInfoJson) {
        this.k3StatisticInfoJson = k3StatisticInfoJson;
    }

    @Override
    public long save() {
        // Gson writes the nested items' fields as they stand and does not honour Sugar's @Ignore,
        // so a non-null k3Records inside an item is serialized too; the items' own save() is not
        // called.
        if (infos != null) {
            k3StatisticInfoJson = new Gson().toJson(infos, new TypeToken<List<K3StatisticInfo>>() {}.getType());
        }
        return super.save();
    }
}
