/*
 * Holds one x position of a combined chart: an x label, one line value and two bar values.
 */
package com.tordavia.android.activities.statistics.mode;

public class WeightBarChartData {
    public String xText;
    public float lineData;
    public float barOneData;
    public float barTwoData;

    /**
     * Takes the line value first and the label second. Both bar values stay 0 until their setters
     * run.
     */
    public WeightBarChartData(float lineData, String xText){
        this.xText = xText;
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
