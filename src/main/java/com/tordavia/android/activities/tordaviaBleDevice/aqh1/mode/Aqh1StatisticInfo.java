package com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode;

import java.util.List;

/**
 * AQH1 statistic of one day: the temperature samples, the set temperature and the time left.
 */
public class Aqh1StatisticInfo {
    private int leftTime;
    private int temp;
    private List<H1Record> h1Records;

    public int getLeftTime() {
        return leftTime;
    }

    public int getTemp() {
        return temp;
    }

    public List<H1Record> getH1Records() {
        return h1Records;
    }

    /**
     * One sample: recordTime in seconds, temp in tenths of a degree.
     */
    public static class H1Record {
        private long recordTime;
        private int temp;

        public long getRecordTime() {
            return recordTime;
        }

        public int getTemp() {
            return temp;
        }
    }
}
