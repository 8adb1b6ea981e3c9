/*
 * A focusable popup 375 dp wide and as tall as its parent, holding a
 * TordaviaPlayerLandscapeDatePickerView. Callers pass record info, which goes to the picker's
 * initialize method, and a page-change listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

/**
 * 描述：播放器横屏日期筛选弹窗
 */
public class TordaviaPlayerLandscapeDatePickerWindow extends PopupWindow {

    private TordaviaPlayerLandscapeDatePickerView datePickerView;

    public TordaviaPlayerLandscapeDatePickerWindow(Context context) {
        // The width is converted from dp to pixels. The last argument makes the popup focusable,
        // so it takes key and touch focus while shown.
        super(LayoutInflater.from(context).inflate(R.layout.tordavia_player_landscape_date_picker_window, null), ArmsUtils.dip2px(context, 375), ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background is set together with setOutsideTouchable so touches outside close the
        // popup; on older platform versions a PopupWindow does not react to outside touches
        // without a background.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Base_Tordavia_Player_Landscape_Selector_Window_Appearance_Animation);
        datePickerView = getContentView().findViewById(R.id.date_picker_view);
    }

    public void setDeviceRecordInfo(String createdAt, String selectedDate, int deviceType, long deviceId) {
        // The picker takes these arguments in a different order (createdAt, deviceType,
        // selectedDate, deviceId) than this method's parameters.
        datePickerView.initialize(createdAt, deviceType, selectedDate, deviceId);
    }

    public void setDatePageChangeListener(BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener datePageChangeListener) {
        datePickerView.setListener(datePageChangeListener);
    }

    public void refreshData() {
        // Delegates to the picker, which holds the pages and their data.
        datePickerView.refreshData();
    }

}
