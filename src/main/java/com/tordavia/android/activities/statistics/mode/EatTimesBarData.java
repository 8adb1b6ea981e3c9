/*
 * Holds one point for an eating-count bar chart: an int x position, a text label and an int y
 * value. It implements an interface from another package with the same simple name as this
 * package's BarChartData, so the full name is needed. Both getxText() and getXText() return the
 * same field.
 */
package com.tordavia.android.activities.statistics.mode;

public class EatTimesBarData implements com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData {
    public int xValue;
    public String xText;
    public int yText;


    public EatTimesBarData() {
    }

    public String getxText() {
        return xText;
    }

    public void setxText(String xText) {
        this.xText = xText;
    }

    public int getyText() {
        return yText;
    }

    public void setyText(int yText) {
        this.yText = yText;
    }

    /**
     * Leaves xValue at 0, so getXValue() returns 0 for objects built this way.
     */
    public EatTimesBarData(String xText, int yText) {
        this.xText = xText;
        this.yText = yText;
    }

    /**
     * The arguments come in a different order from the fields they fill: xValue first, then the y
     * value, then the label.
     */
    public EatTimesBarData(int xValue, int yText, String xText) {
        this.yText = yText;
        this.xText = xText;
        this.xValue = xValue;
    }

    /**
     * The interface's y value is the yText field, which is an int despite its name.
     */
    @Override
    public int getYValue() {
        return yText;
    }



    @Override
    public int getXValue() {
        return xValue;
    }

    @Override
    public String getXText() {
        return xText;
    }


    public void setxValue(int xValue) {
        this.xValue = xValue;
    }
}
