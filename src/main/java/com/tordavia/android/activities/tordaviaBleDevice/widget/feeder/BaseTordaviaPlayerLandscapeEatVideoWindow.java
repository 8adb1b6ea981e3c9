/*
 * Shows BaseTordaviaPlayerLandscapeEatVideoView in a popup 375 dp wide (converted to pixels by
 * ArmsUtils.dip2px) and as tall as its parent. The constructor inflates a layout whose root is
 * that view and keeps it in eatVideoView. The popup is focusable and closes when touched outside.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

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
 * Popup wrapper, 375 dp wide and full height, around BaseTordaviaPlayerLandscapeEatVideoView. Every
 * method forwards to that view.
 */
public class BaseTordaviaPlayerLandscapeEatVideoWindow extends PopupWindow {

    public BaseTordaviaPlayerLandscapeEatVideoWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.base_tordavia_player_landscape_eat_video_window, null)
                , ArmsUtils.dip2px(context, 375), ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background together with setOutsideTouchable lets outside touches close the
        // popup.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.Base_Tordavia_Player_Landscape_Selector_Window_Appearance_Animation);
        // The layout's root must be a BaseTordaviaPlayerLandscapeEatVideoView, or this cast throws
        // ClassCastException during construction.
        eatVideoView = (BaseTordaviaPlayerLandscapeEatVideoView) getContentView();
    }

    /**
     * Assigned once in the constructor. Each public method below passes its call through to this
     * view.
     */
    private BaseTordaviaPlayerLandscapeEatVideoView eatVideoView;

    public void setTipState(D4shRecord d4shRecord) {
        eatVideoView.setTipState(d4shRecord);
    }

    public void setVideoRecordTagViewGroupClickListener(View.OnClickListener firstButtonClickListener, View.OnClickListener secondButtonClickListener) {
        eatVideoView.setVideoRecordTagViewGroupClickListener(firstButtonClickListener, secondButtonClickListener);
    }

    public void setEatVideoViewListener(BaseTordaviaLandscapeEatVideoViewListener viewListener) {
        eatVideoView.setViewListener(viewListener);
    }

    /**
     * The feed, the item and the record all pass unchanged to the view, which rebuilds its list
     * only when the feed is non-null.
     */
    public void refreshDateData(D4shDailyFeeds feed, D4shDayItem item, D4shRecord d4shRecord) {
        eatVideoView.refreshDateData(feed, item, d4shRecord);
    }

    public void setDeviceRecordDate(String date, String dateStr) {
        eatVideoView.setDeviceRecordDate(date, dateStr);
    }

    public void setFilterRecordType(int filterRecordType) {
        eatVideoView.setFilterRecordType(filterRecordType);
    }

    /**
     * False means nothing was played: no listener, no clicked item yet, or no next item in the
     * adapter.
     */
    public boolean playNextItem() {
        return eatVideoView.playNextItem();
    }

    /**
     * Calendar visibility maps onto the view's date image in the tag bar and takes a View
     * visibility constant.
     */
    public void setCalenderVisibility(int visibility) {
        eatVideoView.setDeviceRecordDateImageViewVisibility(visibility);
    }

    public void updateOnePet(String deviceId, String manualFeedVideoId, String fileName, int value) {
        eatVideoView.updateOnePet(deviceId, manualFeedVideoId, fileName, value);
    }
}
