/*
 * Persists one statistic summary per row through Sugar ORM while keeping its list of
 * T3StatisticInfo out of the table. The list lives in the ignored statisticInfo field and is
 * stored as Gson JSON in statisticInfoJson. save turns the list into JSON just before writing, and
 * getStatisticInfos turns the JSON back into a list the first time it is called after loading.
 * clone copies the row fields and puts a list of cloned entries in place of the shared list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.mode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;

public class T3StatisticResult extends SugarRecord implements Cloneable{
    public int times;
    public int avgTime;
    public int totalTime;
    public String statisticTime;
    @Column(name = "deviceId")
    public long deviceId;
    public String statisticInfoJson = null;
    public int refreshAgain;

    /**
     * A stored 0 is reported as 1, so a fresh object reads 1; any other value, for example 3, is
     * returned unchanged.
     */
    public int getRefreshAgain() {
        return refreshAgain == 0 ? 1 : refreshAgain;
    }

    public void setRefreshAgain(int refreshAgain) {
        this.refreshAgain = refreshAgain;
    }

    public int getAvgTime() {
        return avgTime;
    }

    public void setAvgTime(int avgTime) {
        this.avgTime = avgTime;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getStatisticTime() {
        return statisticTime;
    }

    public void setStatisticTime(String statisticTime) {
        this.statisticTime = statisticTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public List<T3StatisticInfo> getStatisticInfos() {
        // The JSON is parsed only when no list is cached, so after the first call the same list
        // comes back and later changes to statisticInfoJson are not reread.
        if(statisticInfo == null && statisticInfoJson!=null){
            statisticInfo = new Gson().fromJson(statisticInfoJson,new TypeToken<List<T3StatisticInfo>>(){}.getType());
        }
        return statisticInfo;
    }

    /**
     * Changes only the cached list; statisticInfoJson keeps its old text until save runs.
     */
    public void setStatisticInfos(List<T3StatisticInfo> statisticInfo) {
        this.statisticInfo = statisticInfo;
    }


    public String getStatisticInfoJson() {
        return statisticInfoJson;
    }

    /**
     * 临时存储
     * @param statisticInfo
     */
    public void setStatisticInfo(List<T3StatisticInfo> statisticInfo) {
        // Sets the same field as setStatisticInfos, so the same rule holds: the JSON is rebuilt
        // only on save.
        this.statisticInfo = statisticInfo;
    }
    /**
     * 临时存放数据
     * 不用存入 sugar
     */
    @Ignore
    public List<T3StatisticInfo> statisticInfo;

    @Override
    public long save() {
        // When the list is null, the previous JSON is left as it is and written again.
        if(statisticInfo !=null){
            statisticInfoJson = new Gson().toJson(statisticInfo,new TypeToken<List<T3StatisticInfo>>(){}.getType());
        }
        return super.save();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        T3StatisticResult statisticResult = (T3StatisticResult) super.clone();
        // Calling getStatisticInfos here may parse the JSON first and fill this object's cache;
        // afterwards the original and the copy hold separate lists.
        if(getStatisticInfos() != null){
            List<T3StatisticInfo> temp = new ArrayList<>();
            for(int i= 0;i < getStatisticInfos().size();i++){
                T3StatisticInfo info = getStatisticInfos().get(i);
                T3StatisticInfo infoClone = (T3StatisticInfo) info.clone();
                temp.add(infoClone);
            }
            // Without this the copy would share the list and its entries with the original, since
            // super.clone copies only the reference.
            statisticResult.setStatisticInfo(temp);
        }
        return statisticResult;
    }
}
