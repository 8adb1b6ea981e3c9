/*
 * Holds the values for one x-axis position of a chart: a label, two bar values and an optional
 * line value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

public class P3BarChartData {
    public String xText;
    public float barOneData;
    public float barTwoData;
    public float lineData;

    /**
     * When this constructor is used, lineData keeps its default value of 0f.
     */
    public P3BarChartData(String xText, float barOneData, float barTwoData) {
        this.xText = xText;
        this.barOneData = barOneData;
        this.barTwoData = barTwoData;
    }

    public P3BarChartData(String xText, float barOneData, float barTwoData, float lineData) {
        this.xText = xText;
        this.barOneData = barOneData;
        this.barTwoData = barTwoData;
        this.lineData = lineData;
    }

    public String getxText() {
        return xText;
    }

    public void setxText(String xText) {
        this.xText = xText;
    }

    public float getBarOneData() {
        return barOneData;
    }

    public void setBarOneData(float barOneData) {
        this.barOneData = barOneData;
    }

    public float getBarTwoData() {
        return barTwoData;
    }

    public void setBarTwoData(float barTwoData) {
        this.barTwoData = barTwoData;
    }

    public float getLineData() {
        return lineData;
    }

    public void setLineData(float lineData) {
        this.lineData = lineData;
    }
}
