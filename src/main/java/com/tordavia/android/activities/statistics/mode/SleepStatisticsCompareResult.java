/*
 * Bundles three sleep comparison results, one each for a day, a week and a month, as three nested
 * bean types with the same four float fields. The outer fields start as null and stay null until
 * set, so readers must check each one before use. The nested types are distinct classes despite
 * matching fields. A DailyCompareBean cannot be passed where a MonthCompareBean is expected, and
 * values move between them only field by field.
 */
package com.tordavia.android.activities.statistics.mode;

public class SleepStatisticsCompareResult {

    public DailyCompareBean dailyCompare;
    public MonthCompareBean monthCompare;
    public WeeklyCompareBean weeklyCompare;

    public DailyCompareBean getDailyCompare() {
        return dailyCompare;
    }

    public void setDailyCompare(DailyCompareBean dailyCompare) {
        this.dailyCompare = dailyCompare;
    }

    public MonthCompareBean getMonthCompare() {
        return monthCompare;
    }

    public void setMonthCompare(MonthCompareBean monthCompare) {
        this.monthCompare = monthCompare;
    }

    public WeeklyCompareBean getWeeklyCompare() {
        return weeklyCompare;
    }

    public void setWeeklyCompare(WeeklyCompareBean weeklyCompare) {
        this.weeklyCompare = weeklyCompare;
    }

    /**
     * compareTime, totalTime, lightSleep and deepSleep are 0.0f on a new bean. Nothing derives one
     * from another or requires lightSleep plus deepSleep to equal totalTime.
     */
    public static class DailyCompareBean {

        public float compareTime;
        public float totalTime;
        public float lightSleep;
        public float deepSleep;

        public float getCompareTime() {
            return compareTime;
        }

        public void setCompareTime(float compareTime) {
            this.compareTime = compareTime;
        }

        public float getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(float totalTime) {
            this.totalTime = totalTime;
        }

        public float getLightSleep() {
            return lightSleep;
        }

        public void setLightSleep(float lightSleep) {
            this.lightSleep = lightSleep;
        }

        public float getDeepSleep() {
            return deepSleep;
        }

        public void setDeepSleep(float deepSleep) {
            this.deepSleep = deepSleep;
        }
    }

    /**
     * Same four fields and accessors as DailyCompareBean. A change to one of the three classes is
     * not picked up by the others, so edits must be repeated to keep them in step.
     */
    public static class MonthCompareBean {

        public float compareTime;
        public float totalTime;
        public float lightSleep;
        public float deepSleep;

        public float getCompareTime() {
            return compareTime;
        }

        public void setCompareTime(float compareTime) {
            this.compareTime = compareTime;
        }

        public float getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(float totalTime) {
            this.totalTime = totalTime;
        }

        public float getLightSleep() {
            return lightSleep;
        }

        public void setLightSleep(float lightSleep) {
            this.lightSleep = lightSleep;
        }

        public float getDeepSleep() {
            return deepSleep;
        }

        public void setDeepSleep(float deepSleep) {
            this.deepSleep = deepSleep;
        }
    }

    /**
     * Third copy of the same shape, held in weeklyCompare; it shares no code with the other two.
     */
    public static class WeeklyCompareBean {

        public float compareTime;
        public float totalTime;
        public float lightSleep;
        public float deepSleep;

        public float getCompareTime() {
            return compareTime;
        }

        public void setCompareTime(float compareTime) {
            this.compareTime = compareTime;
        }

        public float getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(float totalTime) {
            this.totalTime = totalTime;
        }

        public float getLightSleep() {
            return lightSleep;
        }

        public void setLightSleep(float lightSleep) {
            this.lightSleep = lightSleep;
        }

        public float getDeepSleep() {
            return deepSleep;
        }

        public void setDeepSleep(float deepSleep) {
            this.deepSleep = deepSleep;
        }
    }
}
