package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

/**
 * One bar of the paged bar charts (BaseBarView): its height value, its x position value and the
 * label under it.
 */
public interface BarChartData {
    int getYValue();

    int getXValue();

    String getXText();
}
