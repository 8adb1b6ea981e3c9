/*
 * Holds one chart bar as a text label and an integer height, exposed through the BarChartData
 * interface; getXValue returns 0 for every instance, while the label and height come from xText
 * and yText.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

public class K3BarChartData implements BarChartData {
    public String xText;
    public int yText;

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

    public K3BarChartData() {

    }

    public K3BarChartData(String xText, int yText) {
        this.xText = xText;
        this.yText = yText;
    }

    @Override
    public int getXValue() {
        return 0;
    }

    @Override
    public int getYValue() {
        return yText;
    }

    @Override
    public String getXText() {
        return xText;
    }
}
