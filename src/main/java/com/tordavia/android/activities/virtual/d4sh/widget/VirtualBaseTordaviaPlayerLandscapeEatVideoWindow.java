/*
 * Shows the eat-video list as a focusable popup that is 375 dp wide and as tall as its parent, and
 * dismisses it on outside touches. The inflated layout's root is used directly as the list view.
 */
package com.tordavia.android.activities.virtual.d4sh.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.listener.BaseTordaviaLandscapeEatVideoViewListener;
import com.tordavia.oversea.R;

/**
 * Popup shell around VirtualBaseTordaviaPlayerLandscapeEatVideoView. Every method forwards to that
 * view.
 */
public class VirtualBaseTordaviaPlayerLandscapeEatVideoWindow extends PopupWindow {

    private VirtualBaseTordaviaPlayerLandscapeEatVideoView eatVideoView;
    public VirtualBaseTordaviaPlayerLandscapeEatVideoWindow(Context context) {
        // The width is converted from 375 dp to pixels with ArmsUtils.dip2px, and the height uses
        // MATCH_PARENT.
        super(LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_landscape_eat_video_virtual_window, null),
                ArmsUtils.dip2px(context, 375), ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set along with setOutsideTouchable so touches outside the popup
        // reach it and can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Base_Tordavia_Player_Landscape_Selector_Window_Appearance_Animation);
        // The root view of the window layout must be this view class, or the cast throws
        // ClassCastException when the window is built.
        eatVideoView = (VirtualBaseTordaviaPlayerLandscapeEatVideoView) getContentView();
    }

    public void setTipState(D4shRecord d4shRecord) {
        eatVideoView.setTipState(d4shRecord);
    }

    public void setVideoRecordTagViewGroupClickListener(View.OnClickListener calenderClickListener, View.OnClickListener feedClickListener) {
        eatVideoView.setVideoRecordTagViewGroupClickListener(calenderClickListener, feedClickListener);
    }

    public void setEatVideoViewListener(BaseTordaviaLandscapeEatVideoViewListener viewListener) {
        eatVideoView.setViewListener(viewListener);
    }

    public void refreshDateData(D4shDailyFeeds feedBean, D4shDayItem playingItem, D4shRecord d4shRecord) {
        eatVideoView.refreshDateData(feedBean, playingItem, d4shRecord);
    }

    public void setDeviceRecordDate(String date, String deviceRecordDate) {
        eatVideoView.setDeviceRecordDate(date, deviceRecordDate);
    }

    public void setFilterRecordType(int filterType) {
        eatVideoView.setFilterRecordType(filterType);
    }

    /**
     * False means the view had no listener or no remembered next item, so nothing was played.
     */
    public boolean playNextItem() {
        return eatVideoView.playNextItem();
    }

    /**
     * Controls the date image in the record tag header, which the caller calls the calendar.
     */
    public void setCalenderVisibility(int visibility) {
        eatVideoView.setDeviceRecordDateImageViewVisibility(visibility);
    }
}
