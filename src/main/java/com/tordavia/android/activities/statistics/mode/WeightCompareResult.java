/*
 * Holds weight comparisons against last week and last year, each paired with an int named
 * isEmptyWeek or isEmptyYear.
 */
package com.tordavia.android.activities.statistics.mode;

public class WeightCompareResult {

    /**
     * Both flags are plain ints that default to 0 until they are set.
     */
    public int isEmptyWeek;
    public int isEmptyYear;
    public double lastWeek;
    public double lastYear;

    public int getIsEmptyWeek() {
        return isEmptyWeek;
    }

    public void setIsEmptyWeek(int isEmptyWeek) {
        this.isEmptyWeek = isEmptyWeek;
    }

    public int getIsEmptyYear() {
        return isEmptyYear;
    }

    public void setIsEmptyYear(int isEmptyYear) {
        this.isEmptyYear = isEmptyYear;
    }

    public double getLastWeek() {
        return lastWeek;
    }

    public void setLastWeek(double lastWeek) {
        this.lastWeek = lastWeek;
    }

    public double getLastYear() {
        return lastYear;
    }

    public void setLastYear(double lastYear) {
        this.lastYear = lastYear;
    }
}
