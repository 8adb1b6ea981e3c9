/*
 * Wraps one DailyCompareBean holding four int values, today's count and average time alongside the
 * compare values; all accessors are plain field reads and writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

public class CTW3DrinkCompareResult {

	public DailyCompareBean dailyCompare;

	/**
	 * Returns null when never set, so check before reading the counters.
	 */
	public DailyCompareBean getDailyCompare() {
		return dailyCompare;
	}

	public void setDailyCompare(DailyCompareBean dailyCompare) {
		this.dailyCompare = dailyCompare;
	}

	/**
	 * Its int fields default to 0 when no value was set.
	 */
	public static class DailyCompareBean {

		public int todayCount;
		public int compareCount;
		public int todayAvgTime;
		public int compareTime;

		public int getTodayCount() {
			return todayCount;
		}

		public void setTodayCount(int todayCount) {
			this.todayCount = todayCount;
		}

		public int getCompareCount() {
			return compareCount;
		}

		public void setCompareCount(int compareCount) {
			this.compareCount = compareCount;
		}

		public int getTodayAvgTime() {
			return todayAvgTime;
		}

		public void setTodayAvgTime(int todayAvgTime) {
			this.todayAvgTime = todayAvgTime;
		}

		public int getCompareTime() {
			return compareTime;
		}

		public void setCompareTime(int compareTime) {
			this.compareTime = compareTime;
		}
	}
}
