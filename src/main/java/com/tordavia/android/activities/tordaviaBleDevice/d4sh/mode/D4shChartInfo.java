/*
 * Pairs one daily eat item with the RelativeLayout drawn for it on a chart, so the view and the
 * item it shows travel together.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import android.widget.RelativeLayout;

public class D4shChartInfo {
    public D4shDailyFeeds.D4shDailyEat.ItemsBean info;
    public RelativeLayout clickView;

    public D4shDailyFeeds.D4shDailyEat.ItemsBean getInfo() {
        return info;
    }

    public void setInfo(D4shDailyFeeds.D4shDailyEat.ItemsBean info) {
        this.info = info;
    }

    public RelativeLayout getClickView() {
        return clickView;
    }

    public void setClickView(RelativeLayout clickView) {
        this.clickView = clickView;
    }
}
