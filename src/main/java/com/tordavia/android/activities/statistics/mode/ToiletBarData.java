/*
 * Adapts one chart bar to the BarChartData interface. getYValue reports yText, getXValue reports
 * xValue and getXText reports xText, and color travels alongside for readers that use it.
 */
package com.tordavia.android.activities.statistics.mode;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;

public class ToiletBarData implements BarChartData {
    /**
     * This is the int that getYValue returns.
     */
    public int yText;
    public String xText;
    public int xValue;
    public String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ToiletBarData(){

    }

    /**
     * This overload leaves xValue at 0 and color null. Bars built with it all report the same x
     * value unless setxValue is called.
     */
    public ToiletBarData(String xText, int yText) {
        this.xText = xText;
        this.yText = yText;
    }

    public ToiletBarData(int xValue, int yText, String xText) {
        this.yText = yText;
        this.xText = xText;
        this.xValue = xValue;
    }

    public ToiletBarData(int xValue, int yText, String xText, String color) {
        this.yText = yText;
        this.xText = xText;
        this.xValue = xValue;
        this.color = color;
    }

    public void setxValue(int xValue) {
        this.xValue = xValue;
    }

    @Override
    public int getYValue() {
        return this.yText;
    }

    @Override
    public int getXValue() {
        return this.xValue;
    }

    @Override
    public String getXText() {
        return this.xText;
    }
}
