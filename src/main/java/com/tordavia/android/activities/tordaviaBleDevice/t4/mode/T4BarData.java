/*
 * Adapts one chart bar to the BarChartData interface: getYValue returns yText, getXValue returns
 * xValue and getXText returns xText.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;

public class T4BarData implements BarChartData {
    /**
     * Despite its name, yText is the numeric bar height that getYValue returns.
     */
    public int yText;
    public String xText;
    public int xValue;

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

    public T4BarData() {
    }

    /**
     * Leaves xValue at 0, so getXValue reports 0 for bars built this way.
     */
    public T4BarData(String xText, int yText) {
        this.xText = xText;
        this.yText = yText;
    }


    /**
     * Unlike the two-argument form, the label comes last here, after the x value and the height.
     */
    public T4BarData(int xValue, int yText, String xText) {
        this.yText = yText;
        this.xText = xText;
        this.xValue = xValue;
    }

    public void setxValue(int xValue) {
        this.xValue = xValue;
    }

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
}
