/*
 * Holds feeding and eating comparison data: month and year totals, today's and yesterday's eating
 * figures, the last two weekly windows and a list of device strings. Each field is public and also
 * has a getter and setter. Nested groups and the list are null until set, and int fields read 0,
 * so a missing value and a real zero look the same.
 */
package com.tordavia.android.activities.statistics.mode;

import java.util.List;

public class FeedOrEatCompareResult {

    public int thisMonthFeed;
    public int thisYearFeed;
    public TodayEatBean todayEat;
    public YesterdayEatBean yesterdayEat;
    public int thisMonthPart;
    public int thisYearPart;
    public LastWeekBean lastWeek;
    public TwoWeekAgoBean twoWeekAgo;
    /**
     * Null until set; no code here copies the list or checks it for empty or duplicate entries.
     */
    public List<String> devices;

    public int getThisMonthPart() {
        return thisMonthPart;
    }

    public void setThisMonthPart(int thisMonthPart) {
        this.thisMonthPart = thisMonthPart;
    }

    public int getThisYearPart() {
        return thisYearPart;
    }

    public void setThisYearPart(int thisYearPart) {
        this.thisYearPart = thisYearPart;
    }

    public int getThisMonthFeed() {
        return thisMonthFeed;
    }

    public void setThisMonthFeed(int thisMonthFeed) {
        this.thisMonthFeed = thisMonthFeed;
    }

    public int getThisYearFeed() {
        return thisYearFeed;
    }

    public void setThisYearFeed(int thisYearFeed) {
        this.thisYearFeed = thisYearFeed;
    }

    public TodayEatBean getTodayEat() {
        return todayEat;
    }

    public void setTodayEat(TodayEatBean todayEat) {
        this.todayEat = todayEat;
    }

    public YesterdayEatBean getYesterdayEat() {
        return yesterdayEat;
    }

    public void setYesterdayEat(YesterdayEatBean yesterdayEat) {
        this.yesterdayEat = yesterdayEat;
    }

    public LastWeekBean getLastWeek() {
        return lastWeek;
    }

    public void setLastWeek(LastWeekBean lastWeek) {
        this.lastWeek = lastWeek;
    }

    public TwoWeekAgoBean getTwoWeekAgo() {
        return twoWeekAgo;
    }

    public void setTwoWeekAgo(TwoWeekAgoBean twoWeekAgo) {
        this.twoWeekAgo = twoWeekAgo;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    /**
     * Today's figures; the fields are identical to YesterdayEatBean, but the classes are separate
     * types and are not interchangeable.
     */
    public static class TodayEatBean {

        /**
         * Int with no unit given here; both day groups hold it the same way.
         */
        public int avgUsetime;
        public int day;
        public int eatAmount;
        public int eatCount;

        public int getAvgUsetime() {
            return avgUsetime;
        }

        public void setAvgUsetime(int avgUsetime) {
            this.avgUsetime = avgUsetime;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getEatAmount() {
            return eatAmount;
        }

        public void setEatAmount(int eatAmount) {
            this.eatAmount = eatAmount;
        }

        public int getEatCount() {
            return eatCount;
        }

        public void setEatCount(int eatCount) {
            this.eatCount = eatCount;
        }
    }

    /**
     * Holds yesterday's numbers in the same four int fields as today's group, which makes a
     * field-by-field comparison straightforward.
     */
    public static class YesterdayEatBean {

        public int avgUsetime;
        public int day;
        public int eatAmount;
        public int eatCount;

        public int getAvgUsetime() {
            return avgUsetime;
        }

        public void setAvgUsetime(int avgUsetime) {
            this.avgUsetime = avgUsetime;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getEatAmount() {
            return eatAmount;
        }

        public void setEatAmount(int eatAmount) {
            this.eatAmount = eatAmount;
        }

        public int getEatCount() {
            return eatCount;
        }

        public void setEatCount(int eatCount) {
            this.eatCount = eatCount;
        }
    }

    /**
     * Unlike TwoWeekAgoBean, this group also carries part, so the two week groups cannot share one
     * type.
     */
    public static class LastWeekBean {

        public int amount;
        /**
         * Stored as an int; nothing here checks that endTime is at least startTime.
         */
        public int endTime;
        public int startTime;
        public int part;

        public int getPart() {
            return part;
        }

        public void setPart(int part) {
            this.part = part;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Holds only amount, startTime and endTime, so there is no part value for two weeks ago.
     */
    public static class TwoWeekAgoBean {

        public int amount;
        public int endTime;
        public int startTime;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }
    }
}
