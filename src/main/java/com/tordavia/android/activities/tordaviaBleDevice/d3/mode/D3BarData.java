package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;

/**
 * One bar of the D3 histogram: the x position, the bar's value and the label under it.
 */
public class D3BarData implements BarChartData {
    public int xValue;
    public int yValue;
    public String xText;

    public D3BarData(int xValue, int yValue, String xText) {
        this.xValue = xValue;
        this.yValue = yValue;
        this.xText = xText;
    }

    @Override
    public int getYValue() {
        return yValue;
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
