/*
 * Pairs a T6StatisticResInfo with a RelativeLayout view in public fields that also have plain
 * accessors, and holds no logic of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import android.widget.RelativeLayout;

public class T6StaticInfo {
    public T6StatisticResInfo getInfo() {
        return info;
    }

    public void setInfo(T6StatisticResInfo info) {
        this.info = info;
    }

    public RelativeLayout getClickView() {
        return clickView;
    }

    public void setClickView(RelativeLayout clickView) {
        this.clickView = clickView;
    }

    public RelativeLayout clickView;
    public T6StatisticResInfo info;
}
