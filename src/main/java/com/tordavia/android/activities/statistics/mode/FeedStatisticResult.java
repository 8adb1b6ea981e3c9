/*
 * Holds a set of feeding statistics as plain values. It keeps daily totals, weekly, monthly and
 * yearly totals and averages, two lists of ItemsListBean rows, and a second family of count and
 * time figures. Every field is public and also has a getter and setter that read or write that
 * same field, so code using either path sees the same value. Nothing in the class computes or
 * checks any figure, and any number left unset stays at Java's default of zero.
 */
package com.tordavia.android.activities.statistics.mode;

import java.util.ArrayList;
import java.util.List;

public class FeedStatisticResult {
    /**
     * Totals such as dailyTotal are ints, while the weekly, monthly and yearly averages are
     * floats, so only the averages keep a fraction. A float written into a total needs an explicit
     * cast, which truncates: 12.9f becomes 12.
     */
    public int dailyTotal;
    public int dailyTotalPart;
    /**
     * Starts as an empty list rather than null, so a fresh instance can be iterated. setItemsList
     * stores the caller's list object itself, so later changes through either reference show in
     * both, and passing null makes later reads return null.
     */
    public List<ItemsListBean> itemsList = new ArrayList<>();
    /**
     * Capitalised, unlike the other fields; setMonthlyAvg and getMonthlyAvg reach it by this exact
     * spelling.
     */
    public float MonthlyAvg;
    public float MonthlyPartAvg;
    public int totalMonthlyParts;
    /**
     * Independent of the day field inside ItemsListBean; setting one does not change the other.
     */
    public int day;
    public float weeklyAvg;
    public float weeklyPartAvg;
    public int totalWeeklyParts;
    public int totalWeeklyGrams;
    public float yearDailyAvg;
    public int totalYearlyGrams;
    public int totalYearlyParts;
    public float yearDailyPartAvg;
    /**
     * Gets its own empty ArrayList, separate from itemsList. Adding to one never affects the other
     * unless a setter makes both fields point at the same list.
     */
    public List<ItemsListBean> d4sItemsList = new ArrayList<>();

    /**
     * A second family of figures, following the same pattern of int totals beside float averages
     * as above. Nothing in the class links eatCount or eatAmount to the size or contents of either
     * list.
     */
    public int eatCount;
    public float weeklyEatAvg;
    public int totalWeeklyTime;
    public float MonthlyTimeAvg;
    public int totalMonthlyTime;
    public float yearDailyEatAvg;
    public int totalYearlyTime;
    public int eatAmount;

    public int getDailyTotalPart() {
        return dailyTotalPart;
    }

    public void setDailyTotalPart(int dailyTotalPart) {
        this.dailyTotalPart = dailyTotalPart;
    }

    public float getWeeklyPartAvg() {
        return weeklyPartAvg;
    }

    public void setWeeklyPartAvg(float weeklyPartAvg) {
        this.weeklyPartAvg = weeklyPartAvg;
    }

    public int getTotalWeeklyParts() {
        return totalWeeklyParts;
    }

    public void setTotalWeeklyParts(int totalWeeklyParts) {
        this.totalWeeklyParts = totalWeeklyParts;
    }

    public float getMonthlyPartAvg() {
        return MonthlyPartAvg;
    }

    public void setMonthlyPartAvg(float monthlyPartAvg) {
        // Works without "this." only because the parameter is spelled monthlyPartAvg and does not
        // shadow the field. Renaming the parameter to MonthlyPartAvg would make the line assign
        // the parameter to itself and leave the field unchanged.
        MonthlyPartAvg = monthlyPartAvg;
    }

    public int getTotalMonthlyParts() {
        return totalMonthlyParts;
    }

    public void setTotalMonthlyParts(int totalMonthlyParts) {
        this.totalMonthlyParts = totalMonthlyParts;
    }

    public float getYearDailyPartAvg() {
        return yearDailyPartAvg;
    }

    public void setYearDailyPartAvg(float yearDailyPartAvg) {
        this.yearDailyPartAvg = yearDailyPartAvg;
    }

    public int getTotalYearlyParts() {
        return totalYearlyParts;
    }

    public void setTotalYearlyParts(int totalYearlyParts) {
        this.totalYearlyParts = totalYearlyParts;
    }

    public List<ItemsListBean> getD4sItemsList() {
        return d4sItemsList;
    }

    public void setD4sItemsList(List<ItemsListBean> d4sItemsList) {
        this.d4sItemsList = d4sItemsList;
    }

    public int getEatCount() {
        return eatCount;
    }

    public void setEatCount(int eatCount) {
        this.eatCount = eatCount;
    }

    public float getWeeklyEatAvg() {
        return weeklyEatAvg;
    }

    public void setWeeklyEatAvg(float weeklyEatAvg) {
        this.weeklyEatAvg = weeklyEatAvg;
    }

    public int getTotalWeeklyTime() {
        return totalWeeklyTime;
    }

    public void setTotalWeeklyTime(int totalWeeklyTime) {
        this.totalWeeklyTime = totalWeeklyTime;
    }

    public float getMonthlyTimeAvg() {
        return MonthlyTimeAvg;
    }

    public void setMonthlyTimeAvg(float monthlyTimeAvg) {
        // Same case as setMonthlyPartAvg: the field is reached without "this." only because the
        // parameter's first letter differs from MonthlyTimeAvg.
        MonthlyTimeAvg = monthlyTimeAvg;
    }

    public int getTotalMonthlyTime() {
        return totalMonthlyTime;
    }

    public void setTotalMonthlyTime(int totalMonthlyTime) {
        this.totalMonthlyTime = totalMonthlyTime;
    }

    public float getYearDailyEatAvg() {
        return yearDailyEatAvg;
    }

    public void setYearDailyEatAvg(float yearDailyEatAvg) {
        this.yearDailyEatAvg = yearDailyEatAvg;
    }

    public int getTotalYearlyTime() {
        return totalYearlyTime;
    }

    public void setTotalYearlyTime(int totalYearlyTime) {
        this.totalYearlyTime = totalYearlyTime;
    }

    public int getEatAmount() {
        return eatAmount;
    }

    public void setEatAmount(int eatAmount) {
        this.eatAmount = eatAmount;
    }

    /**
     * One row of either list above. It mixes identifying fields (deviceId, deviceName,
     * deviceType), start and end times, date parts, amounts and per-month aggregates. A row built
     * with the implicit constructor has zero in every number and null in both Strings, so code
     * reading deviceName or deviceType must handle null.
     */
    public static class ItemsListBean{
        public long deviceId;
        public String deviceName;
        public long startTime;
        public long endTime;
        public int leftWeight;
        public int eatWeight;
        public int realAmount2;
        public String deviceType;
        /**
         * day, month and year are separate ints with no range check, so a row can hold a date that
         * does not exist. dayOfWeek is also never derived from these three.
         */
        public int day;
        public int month;
        public int year;
        /**
         * Only avgDayInMonth is a float; avgPartDayInMonth and avgEatDayInMonth are ints. A
         * fractional average stored in either needs a cast that drops the fraction, so 3.6f is
         * kept as 3.
         */
        public float avgDayInMonth;
        public int avgPartDayInMonth;
        public int totalParts;
        public int avgEatDayInMonth;

        public int src;
        /**
         * realAmount, realAmount1 and realAmount2 are three independent ints, and none is computed
         * from another.
         */
        public int realAmount1;
        public int realAmount;
        public int dayOfWeek;  //星期几
        public int totalGrams;    //总量
        public int totalTime;    //总次数

        public int time;
        public int getRealAmount1() {
            return realAmount1;
        }

        public void setRealAmount1(int realAmount1) {
            this.realAmount1 = realAmount1;
        }

        public int getRealAmount2() {
            return realAmount2;
        }

        public void setRealAmount2(int realAmount2) {
            this.realAmount2 = realAmount2;
        }

        public int getAvgPartDayInMonth() {
            return avgPartDayInMonth;
        }

        public void setAvgPartDayInMonth(int avgPartDayInMonth) {
            this.avgPartDayInMonth = avgPartDayInMonth;
        }

        public int getTotalParts() {
            return totalParts;
        }

        public void setTotalParts(int totalParts) {
            this.totalParts = totalParts;
        }

        public int getAvgEatDayInMonth() {
            return avgEatDayInMonth;
        }

        public void setAvgEatDayInMonth(int avgEatDayInMonth) {
            this.avgEatDayInMonth = avgEatDayInMonth;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(int totalTime) {
            this.totalTime = totalTime;
        }

        public int getEatWeight() {
            return eatWeight;
        }

        public void setEatWeight(int eatWeight) {
            this.eatWeight = eatWeight;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getLeftWeight() {
            return leftWeight;
        }

        public void setLeftWeight(int leftWeight) {
            this.leftWeight = leftWeight;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public float getAvgDayInMonth() {
            return avgDayInMonth;
        }

        public void setAvgDayInMonth(float avgDayInMonth) {
            this.avgDayInMonth = avgDayInMonth;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public int getTotalGrams() {
            return totalGrams;
        }

        public void setTotalGrams(int totalGrams) {
            this.totalGrams = totalGrams;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public int getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(int realAmount) {
            this.realAmount = realAmount;
        }

        public int getSrc() {
            return src;
        }

        public void setSrc(int src) {
            this.src = src;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }


    public float getMonthlyAvg() {
        return MonthlyAvg;
    }

    public int getTotalWeeklyGrams() {
        return totalWeeklyGrams;
    }

    public void setTotalWeeklyGrams(int totalWeeklyGrams) {
        this.totalWeeklyGrams = totalWeeklyGrams;
    }

    public int getTotalYearlyGrams() {
        return totalYearlyGrams;
    }

    public void setTotalYearlyGrams(int totalYearlyGrams) {
        this.totalYearlyGrams = totalYearlyGrams;
    }

    public float getWeeklyAvg() {
        return weeklyAvg;
    }

    public void setWeeklyAvg(float weeklyAvg) {
        this.weeklyAvg = weeklyAvg;
    }

    public float getYearDailyAvg() {
        return yearDailyAvg;
    }

    public void setYearDailyAvg(float yearDailyAvg) {
        this.yearDailyAvg = yearDailyAvg;
    }

    /**
     * Like setMonthlyPartAvg, this writes the field without "this."; the lowercase parameter keeps
     * it from shadowing MonthlyAvg.
     */
    public void setMonthlyAvg(float monthlyAvg) {
        MonthlyAvg = monthlyAvg;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDailyTotal() {
        return dailyTotal;
    }

    public void setDailyTotal(int dailyTotal) {
        this.dailyTotal = dailyTotal;
    }

    public List<ItemsListBean> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<ItemsListBean> itemsList) {
        this.itemsList = itemsList;
    }
}
