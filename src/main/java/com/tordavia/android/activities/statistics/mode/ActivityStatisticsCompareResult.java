/*
 * Holds one activity comparison as four nested groups: one for calories and three for time at
 * monthly, weekly and daily scope. Every field is public and also has a getter and setter, so
 * field access and accessors read and write the same value. Nested objects stay null until set,
 * and int fields read 0 until set.
 */
package com.tordavia.android.activities.statistics.mode;

public class ActivityStatisticsCompareResult {

    /**
     * Null until assigned, so callers should check it before reading its calorie numbers.
     */
    public CalorieCompareBean calorieCompare;
    /**
     * Null until assigned; the same holds for the weekly and daily groups below.
     */
    public MonthCompareBean monthCompare;
    public WeeklyCompareBean weeklyCompare;
    public DailyCompareBean dailyCompare;

    public CalorieCompareBean getCalorieCompare() {
        return calorieCompare;
    }

    public void setCalorieCompare(CalorieCompareBean calorieCompare) {
        this.calorieCompare = calorieCompare;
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

    public DailyCompareBean getDailyCompare() {
        return dailyCompare;
    }

    public void setDailyCompare(DailyCompareBean dailyCompare) {
        this.dailyCompare = dailyCompare;
    }

    /**
     * Four int calorie values; each reads 0 when never set, so a 0 cannot be told apart from a
     * missing value.
     */
    public static class CalorieCompareBean {

        public int activityCalorie;
        public int basicCalorie;
        /**
         * Plain int with no rule tying it to the other three fields here, so no sum or difference
         * is enforced.
         */
        public int compareCalorie;
        public int totalCalorie;

        public int getActivityCalorie() {
            return activityCalorie;
        }

        public void setActivityCalorie(int activityCalorie) {
            this.activityCalorie = activityCalorie;
        }

        public int getBasicCalorie() {
            return basicCalorie;
        }

        public void setBasicCalorie(int basicCalorie) {
            this.basicCalorie = basicCalorie;
        }

        public int getCompareCalorie() {
            return compareCalorie;
        }

        public void setCompareCalorie(int compareCalorie) {
            this.compareCalorie = compareCalorie;
        }

        public int getTotalCalorie() {
            return totalCalorie;
        }

        public void setTotalCalorie(int totalCalorie) {
            this.totalCalorie = totalCalorie;
        }
    }

    /**
     * Its fields match WeeklyCompareBean and DailyCompareBean exactly, but the three are separate
     * classes and cannot be assigned to one another.
     */
    public static class MonthCompareBean {

        public int activityTime;
        public int basicTime;
        public int compareTime;
        /**
         * Stored as given, with no check that it equals activityTime plus basicTime or any other
         * mix.
         */
        public int totalTime;

        public int getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(int activityTime) {
            this.activityTime = activityTime;
        }

        public int getBasicTime() {
            return basicTime;
        }

        public void setBasicTime(int basicTime) {
            this.basicTime = basicTime;
        }

        public int getCompareTime() {
            return compareTime;
        }

        public void setCompareTime(int compareTime) {
            this.compareTime = compareTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }
    }

    /**
     * Same four int time fields as the monthly group; a value is not copied between groups by any
     * code here.
     */
    public static class WeeklyCompareBean {

        public int activityTime;
        public int basicTime;
        public int compareTime;
        public int totalTime;

        public int getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(int activityTime) {
            this.activityTime = activityTime;
        }

        public int getBasicTime() {
            return basicTime;
        }

        public void setBasicTime(int basicTime) {
            this.basicTime = basicTime;
        }

        public int getCompareTime() {
            return compareTime;
        }

        public void setCompareTime(int compareTime) {
            this.compareTime = compareTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }
    }

    /**
     * Daily group with the same shape as the other two; each int starts at 0.
     */
    public static class DailyCompareBean {

        public int activityTime;
        public int basicTime;
        public int compareTime;
        public int totalTime;

        public int getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(int activityTime) {
            this.activityTime = activityTime;
        }

        public int getBasicTime() {
            return basicTime;
        }

        public void setBasicTime(int basicTime) {
            this.basicTime = basicTime;
        }

        public int getCompareTime() {
            return compareTime;
        }

        public void setCompareTime(int compareTime) {
            this.compareTime = compareTime;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }
    }
}
