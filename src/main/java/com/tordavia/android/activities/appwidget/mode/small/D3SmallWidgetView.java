/*
 * Fills the inherited remoteViews of a small widget card from HomeDeviceData and draws a timeline
 * of the day's eat times into a bitmap. Each call builds a fresh BleTimeView with initD3TimeView
 * and styles it and the card by state: 2 gives gray, any other value gives green with white text.
 * The method then loads the eat times into the view and renders it into btv_d through
 * createBitmap. The old chartBitmap is passed to recycleBitmap before a new one replaces it.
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
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D3SmallWidgetView extends BaseSmallWidgetView{

    /**
     * This field is replaced on every setDeviceData call; in this class it only serves as the
     * drawing source for chartBitmap.
     */
    public BleTimeView d3TimeView;

    public static D3SmallWidgetView getInstance() {
        return D3SmallWidgetView.D3SmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_d3;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData data) {
        if (data == null || data.getData() == null){
            setDeviceError("delete");
            return;
        }
        setDeviceNormal();
        // This must run before any d3TimeView styling, because it creates the view those calls act
        // on; a new view per call also drops the previous call's colors.
        initD3TimeView();
        boolean isNeedOta = DeviceCenterUtils.isD3NeedOtaById(data.getId());
        setRedPointViewVisible( isNeedOta ? View.VISIBLE : View.GONE);

        String deviceName = data.getData().getName();
        if(!TextUtils.isEmpty(deviceName)) {
            setDeviceName(deviceName);
        }else {
            setDeviceName(this.context.getResources().getString(R.string.Device_d3_name));
        }
        // A non-null getDeviceShared(9) shows the share label, whose text is set on every call.
        boolean isShareDevice = data.getData().getDeviceShared(9) != null;

        remoteViews.setTextViewText(R.id.tv_share,this.context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share,isShareDevice ? View.VISIBLE : View.GONE);
        remoteViews.setTextViewText(R.id.tv_main_data_dsc,this.context.getResources().getString(R.string.Today_food));
        // State 2 uses the gray card, the normal icon, dark text, the dark refresh icon and a gray
        // timeline, with lightStyle false.
        if(data.getData().getState() == 2) {
            setBackgroundRes(R.drawable.solid_home_card_bg_gray);
            remoteViews.setImageViewResource(R.id.iv_device_icon,R.drawable.dev_widget_d3_normal);
            remoteViews.setTextColor(R.id.tv_device_name, ContextCompat.getColor(this.context, R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(this.context, R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data_dsc, ContextCompat.getColor(this.context, R.color.t4_text_gray));
            remoteViews.setImageViewResource(R.id.iv_refresh_icon,R.drawable.app_widget_refresh_icon);
            lightStyle = false;
            d3TimeView.setTimeColor(R.color.gray);
            d3TimeView.setTimeViewColor(R.color.gray, R.color.transparent, R.color.gray, R.color.home_p3_line_gray);
            d3TimeView.setPointIcon(R.drawable.home_iten_gray_flag_icon);
            d3TimeView.setPointIcons(R.drawable.home_iten_gray_flag_icon);
            // The total is getEatAmountTotal followed by the gram unit, or "0" plus the unit when
            // there is no daily feed.
            if (data.getData().getDailyFeed() == null){
                remoteViews.setTextViewText(R.id.tv_main_data,"0" + this.context.getResources().getString(R.string.Unit_g));
            }else {
                remoteViews.setTextViewText(R.id.tv_main_data,data.getData().getDailyFeed().getEatAmountTotal() + this.context.getResources().getString(R.string.Unit_g));
            }
            // An empty list clears the timeline when there is no feed record or no eat times.
            if (data.getData().getDailyFeed() == null || data.getData().getDailyFeed().getEatTimes() == null ){
                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                d3TimeView.setTimeDataList(timeViewResultList);
            }else {
                List<Integer> feedTimesList = data.getData().getDailyFeed().getEatTimes();
                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                // Each value is integer-divided by 60 and used for both arguments, so 495 becomes
                // TimeViewResult(8, 8).
                for(int i: feedTimesList){
                    timeViewResultList.add(new TimeViewResult(i / 60,i / 60));
                }
                d3TimeView.setTimeDataList(timeViewResultList);
            }
        }else {
            // Any state other than 2 gets the green card with white text and icons, lightStyle
            // true, and a setBgColor that overrides the transparent background set in
            // initD3TimeView.
            setBackgroundRes(R.drawable.solid_home_card_bg_green);
            remoteViews.setImageViewResource(R.id.iv_device_icon,R.drawable.dev_widget_d3);
            remoteViews.setTextColor(R.id.tv_device_name, ContextCompat.getColor(this.context, R.color.white));
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(this.context, R.color.white));
            remoteViews.setTextColor(R.id.tv_main_data_dsc, ContextCompat.getColor(this.context, R.color.white));
            remoteViews.setImageViewResource(R.id.iv_refresh_icon,R.drawable.app_widget_refresh_white_icon);
            lightStyle = true;
            d3TimeView.setTimeColor(R.color.cozy_circle_color);
            d3TimeView.setBgColor(CommonUtils.getAppContext().getResources().getColor(R.color.cozy_circle_color));
            d3TimeView.setTimeViewColor(R.color.cozy_circle_color, R.color.transparent,R.color.cozy_circle_color, R.color.cozy_circle_color);
            d3TimeView.setPointIcon(R.drawable.home_iten_d3_flag_icon);
            d3TimeView.setPointIcons(R.drawable.home_iten_d3_flag_icon);
            if (data.getData().getDailyFeed() == null){
                remoteViews.setTextViewText(R.id.tv_main_data,"0" + this.context.getResources().getString(R.string.Unit_g));
            }else {
                remoteViews.setTextViewText(R.id.tv_main_data,data.getData().getDailyFeed().getEatAmountTotal() + this.context.getResources().getString(R.string.Unit_g));
            }
            if (data.getData().getDailyFeed() == null || data.getData().getDailyFeed().getEatTimes() == null ){
                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                d3TimeView.setTimeDataList(timeViewResultList);
            }else {
                List<Integer> feedTimesList = data.getData().getDailyFeed().getEatTimes();

                List<TimeViewResult> timeViewResultList = new ArrayList<>();
                // This mirrors the gray branch: each eat time divided by 60 becomes one timeline
                // entry.
                for(int i: feedTimesList){
                    timeViewResultList.add(new TimeViewResult(i / 60,i / 60));
                }

                d3TimeView.setTimeDataList(timeViewResultList);
            }
        }
        // This runs while chartBitmap still holds the previous bitmap, before the assignment below
        // replaces it.
        recycleBitmap();
        // The timeline is drawn at 136 by 10 dp, converted to pixels for this context.
        chartBitmap = createBitmap(d3TimeView, ArmsUtils.dip2px(this.context,136),ArmsUtils.dip2px(this.context,10));
        remoteViews.setImageViewBitmap(R.id.btv_d,chartBitmap);
    }

    /**
     * 设置D3信息视图属性
     */
    public final void initD3TimeView(){
        // The view is built with the widget's context, while its pixel sizes are computed with the
        // app context.
        d3TimeView = new BleTimeView(context);
        d3TimeView.setProgressHeight(ArmsUtils.dip2px(CommonUtils.getAppContext(),1));
        d3TimeView.setTextSize(ArmsUtils.dip2px(CommonUtils.getAppContext(),7));
        d3TimeView.setMode(BleTimeView.Mode.TIME_POINT);
        d3TimeView.setBgColor(this.context.getResources().getColor(R.color.transparent));
        // Four axis labels, 0, 8, 16 and 24 each followed by the short hours unit, are passed to
        // setMaxTimeIndex.
        List<String> strings = new ArrayList<>();
        strings.add("0" + this.context.getResources().getString(R.string.Unit_hours_short));
        strings.add("8" + this.context.getResources().getString(R.string.Unit_hours_short));
        strings.add("16" + this.context.getResources().getString(R.string.Unit_hours_short));
        strings.add("24" + this.context.getResources().getString(R.string.Unit_hours_short));
        d3TimeView.setMaxTimeIndex(strings);
    }

    /**
     * The holder creates the shared instance when it is first loaded; that instance keeps its
     * context and current d3TimeView for the process's life.
     */
    @SuppressLint("StaticFieldLeak")
    public static class D3SmallWidgetViewHolder{
        public static final D3SmallWidgetView instance = new D3SmallWidgetView();
    }
}
