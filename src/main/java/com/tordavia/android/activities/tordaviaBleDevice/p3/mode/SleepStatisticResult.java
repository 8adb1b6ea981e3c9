/*
 * Holds a sleep summary: deep and light totals, a time string, and a list of segments. Each
 * segment has start and end values plus its own deep and light values. The class has no logic, so
 * nothing here keeps the totals equal to the sums over the list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import java.util.List;

public class SleepStatisticResult {

    public int deepSleepSum;
    public int lightSleepSum;
    public String time;
    public List<ListBean> list;

    public int getDeepSleepSum() {
        return deepSleepSum;
    }

    public void setDeepSleepSum(int deepSleepSum) {
        this.deepSleepSum = deepSleepSum;
    }

    public int getLightSleepSum() {
        return lightSleepSum;
    }

    public void setLightSleepSum(int lightSleepSum) {
        this.lightSleepSum = lightSleepSum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so an entry can be built on its own without an outer SleepStatisticResult. Nothing
     * here checks that start comes before end or that segments are in order.
     */
    public static class ListBean {

        public int deepSleep;
        public int end;
        public int lightSleep;
        public int start;

        public int getDeepSleep() {
            return deepSleep;
        }

        public void setDeepSleep(int deepSleep) {
            this.deepSleep = deepSleep;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getLightSleep() {
            return lightSleep;
        }

        public void setLightSleep(int lightSleep) {
            this.lightSleep = lightSleep;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }
    }
}
