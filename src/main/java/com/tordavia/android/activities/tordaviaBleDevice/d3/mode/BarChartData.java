/*
 * Holds one chart entry: an x-axis label, two bar values and a line value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

public class BarChartData {

    public String xText;
    public int lineData;
    public int barOneData;
    public int barTwoData;

    /**
     * The line value is not set here, so it stays 0, and a line drawn from this entry sits at
     * zero.
     */
    public BarChartData(String xText, int barOneData, int barTwoData) {
        this.xText = xText;
        this.barOneData = barOneData;
        this.barTwoData = barTwoData;
    }

    /**
     * The arguments are in the order label, first bar, second bar, then line, which differs from
     * the order the fields are declared in.
     */
    public BarChartData(String xText, int barOneData, int barTwoData, int lineData) {
        this.xText = xText;
        this.barOneData = barOneData;
        this.barTwoData = barTwoData;
        this.lineData = lineData;
    }

    public int getLineData() {
        return lineData;
    }

    public void setLineData(int lineData) {
        this.lineData = lineData;
    }

    public String getxText() {
        return xText;
    }

    public void setxText(String xText) {
        this.xText = xText;
    }

    public int getBarOneData() {
        return barOneData;
    }

    public void setBarOneData(int barOneData) {
        this.barOneData = barOneData;
    }

    public int getBarTwoData() {
        return barTwoData;
    }

    public void setBarTwoData(int barTwoData) {
        this.barTwoData = barTwoData;
    }
}
