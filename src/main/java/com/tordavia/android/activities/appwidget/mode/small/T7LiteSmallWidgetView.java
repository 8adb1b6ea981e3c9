/*
 * Fills the small home-screen widget card for one device from a HomeDeviceData record. The card
 * shows the device name, a shared label, an update dot, an entry count and a bitmap of a day
 * timeline. setDeviceData is the entry point. It builds a fresh BleTimeView through
 * initBleTimeView, gives it one point per value in the record's list, styles it by device status,
 * then draws it into chartBitmap and pushes that bitmap to remoteViews. One instance is shared
 * through SmallHolder, so timeView and the inherited remote view state carry over between calls.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T7LiteSmallWidgetView extends BaseSmallWidgetView {

    public BleTimeView timeView;

    /**
     * SmallHolder is only initialised on the first call here, and the JVM runs class
     * initialisation once under a lock, so every caller gets the same instance.
     */
    public static T7LiteSmallWidgetView getInstance() {
        return T7LiteSmallWidgetView.SmallHolder.instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static class SmallHolder {
        public static final T7LiteSmallWidgetView instance = new T7LiteSmallWidgetView();
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_t;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData cardData) {
        // The log text falls back to "null" or "data null", so logging never dereferences a
        // missing record.
        TordaviaLog.d("SmallWidget debug: setDeviceData data = " + (cardData == null ? "null" : (cardData.getData() == null ? "data null" : cardData.getData().toString())));
        if (cardData == null || cardData.getData() == null) {
            // A null card or null data switches the card to its error state and returns before any
            // view is built or updated.
            setDeviceError("delete");
            return;
        }
        setDeviceNormal();
        // A new timeline view is created on every call, so points from the previous device or
        // refresh are not carried over.
        initBleTimeView();
        setRedPointViewVisible(DeviceCenterUtils.isT7LiteNeedOtaById(cardData.getId()) ? View.VISIBLE : View.GONE);
        String deviceName = cardData.getData().getName();
        // A null or empty name falls back to the localized default device name.
        if(!TextUtils.isEmpty(deviceName)){
            setDeviceName(deviceName);
        }else{
            setDeviceName(this.context.getResources().getString(R.string.Device_t7_lite_name));
        }
        // The card counts as shared whenever getDeviceShared(31) returns anything non-null; the
        // same 31 is passed to the icon lookup below.
        boolean isSharedDevice = cardData.getData().getDeviceShared(31) != null;
        remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, isSharedDevice ? View.VISIBLE : View.GONE);

        ArrayList<Integer> timeList = cardData.getData().getData();
        List<TimeViewResult> resultList = new ArrayList<>();
        if (timeList != null) {
            for (int i = 0; i < timeList.size(); i++) {
                // Integer division drops the remainder, and the same quotient is used for both
                // constructor arguments; for example 125 gives TimeViewResult(2, 2).
                resultList.add(new TimeViewResult(timeList.get(i) / 60, timeList.get(i) / 60));
            }
            // When the list is null, the timeline gets no data and the count below shows 0.
            timeView.setTimeDataList(resultList);
        }
        // The plural unit is used only for more than one entry, so 0 and 1 both take the singular;
        // three entries give "3" followed by the plural unit.
        String times = resultList.size() > 1 ? this.context.getResources().getString(R.string.Unit_times) : this.context.getResources().getString(R.string.Unit_time);
        remoteViews.setTextViewText(R.id.tv_main_data, resultList.size() + times);
        remoteViews.setImageViewResource(R.id.iv_device_icon,
                IconUtils.getInstance().getSmallCardIcon(31, cardData.getData().getTypeCode()));

        //更新设备状态样式
        int overall = -1;
        // overall stays -1 when there is no status, which is not 2.
        if (cardData.getData().getStatus() != null) {
            overall = cardData.getData().getStatus().getOverall();
        }
        // The card is ready only with a status present, overall not 2 and power non-zero; a null
        // status always gives the gray style.
        boolean isTbReady = (overall != 2 && cardData.getData().getStatus() != null
                && cardData.getData().getStatus().getPower() != 0);
        updateTimeViewStyle(isTbReady);
        // The previous chart bitmap is released before chartBitmap is overwritten.
        recycleBitmap();
        // RemoteViews cannot host a custom view, so the timeline is drawn into a 136 by 10 dp
        // bitmap, converted to pixels, and shown as an image.
        chartBitmap = createBitmap(timeView, ArmsUtils.dip2px(this.context, 136), ArmsUtils.dip2px(this.context, 10));
        remoteViews.setImageViewBitmap(R.id.btv_t, chartBitmap);
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Number_of_toilet_trips));
    }

    /**
     * Both branches set lightStyle to false and use the same timeline colors. They differ only in
     * the background, the flag icon and the description text color.
     */
    private void updateTimeViewStyle(boolean isTbReady) {
        if (!isTbReady) {   // 灰色背景
            lightStyle = false;
            setBackgroundRes(R.drawable.solid_home_card_bg_gray);
            remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_icon);
            timeView.setTimeViewColor(R.color.gray, R.color.transparent,  R.color.gray, R.color.slide_bar_hint_color);
            timeView.setPointIcon(R.drawable.home_iten_gray_flag_icon);
            timeView.setPointIcons(R.drawable.home_iten_gray_flag_icon);
            remoteViews.setTextColor(R.id.tv_device_name, ContextCompat.getColor(this.context,R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data,ContextCompat.getColor(this.context,R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data_dsc,ContextCompat.getColor(this.context,R.color.t4_text_gray));

        } else {    // 浅色背景
            lightStyle = false;
            setBackgroundRes(R.drawable.solid_home_card_bg_white);
            remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_icon);
            timeView.setTimeViewColor(R.color.gray, R.color.transparent,  R.color.gray, R.color.slide_bar_hint_color);
            timeView.setPointIcon(R.drawable.home_iten_new_blue_flag_icon);
            timeView.setPointIcons(R.drawable.home_iten_new_blue_flag_icon);
            remoteViews.setTextColor(R.id.tv_device_name,ContextCompat.getColor(this.context,R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data,ContextCompat.getColor(this.context,R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data_dsc,ContextCompat.getColor(this.context,R.color.common_text));
        }
    }

    private void initBleTimeView() {
        timeView = new BleTimeView(context);
        // The dp sizes are converted with the application context, while the view itself is built
        // with the widget's context.
        timeView.setProgressHeight(ArmsUtils.dip2px(CommonUtils.getAppContext(), 1));
        timeView.setTextSize(ArmsUtils.dip2px(CommonUtils.getAppContext(), 7));
        timeView.setMode(BleTimeView.Mode.TIME_POINT);
        List<String> timeViewStringList = new ArrayList<>();
        timeViewStringList.add("0" + context.getResources().getString(R.string.Unit_hour_short));
        timeViewStringList.add("8" + context.getResources().getString(R.string.Unit_hour_short));
        timeViewStringList.add("16" + context.getResources().getString(R.string.Unit_hour_short));
        timeViewStringList.add("24" + context.getResources().getString(R.string.Unit_hour_short));
        // The four axis labels, 0, 8, 16 and 24 with the short hour unit, span one day.
        timeView.setMaxTimeIndex(timeViewStringList);
    }
}
