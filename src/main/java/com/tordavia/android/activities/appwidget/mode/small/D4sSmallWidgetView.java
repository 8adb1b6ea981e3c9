/*
 * Fills a small widget with a device's name, share tag, today's eat count and a strip chart of eat
 * times. On every call setDeviceData rebuilds a BleTimeView through initD4sTimeView, colours it
 * gray for state 2 and yellow otherwise, and feeds it the eat times. It then renders the chart to
 * chartBitmap, which replaces the previous bitmap after recycleBitmap. One shared instance from
 * getInstance holds the remoteViews and context it writes into.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D4sSmallWidgetView extends BaseSmallWidgetView {

    /**
     * Holds the chart built for the latest setDeviceData call. initD4sTimeView replaces it each
     * time, so styling from an earlier call does not carry over.
     */
    public BleTimeView d4sTimeView;

    /**
     * Returns the lazily created instance from the nested holder class.
     */
    public static com.tordavia.android.activities.appwidget.mode.small.D4sSmallWidgetView getInstance() {

        return com.tordavia.android.activities.appwidget.mode.small.D4sSmallWidgetView.D4sSmallWidgetViewHolder.instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static class D4sSmallWidgetViewHolder {
        public static final com.tordavia.android.activities.appwidget.mode.small.D4sSmallWidgetView instance = new D4sSmallWidgetView();
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_d3;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        // Missing data shows the "delete" error and returns before the time view is built.
        if (deviceData == null || deviceData.getData() == null) {
            setDeviceError("delete");
            return;
        }

        setDeviceNormal();
        // Must run before any d4sTimeView call below, since it creates the view those calls
        // configure.
        initD4sTimeView();
        remoteViews.setImageViewResource(R.id.iv_device_icon,R.drawable.dev_widget_d4s_normal);
        setRedPointViewVisible(DeviceCenterUtils.isD4sNeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
        String deviceName = deviceData.getData().getName();
        // A null or empty name falls back to the Device_d4s_name string.
        if (!TextUtils.isEmpty(deviceName)) {
            setDeviceName(deviceName);
        } else {
            setDeviceName(this.context.getResources().getString(R.string.Device_d4s_name));
        }
        boolean isShowShareTag = false;
        // Any non-null getDeviceShared(20) shows the share tag.
        if(deviceData.getData().getDeviceShared(20) != null){
            isShowShareTag = true;
        }
        remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, isShowShareTag ? View.VISIBLE : View.GONE);
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Eat_time));

        // State 2 styles everything gray. The time view keeps the transparent background set in
        // initD4sTimeView, whereas the other branch overrides it with yellow.
        if(deviceData.getData().getState() == 2){
            //显示离线
            setBackgroundRes(R.drawable.solid_home_card_bg_gray);
            d4sTimeView.setTimeColor(R.color.gray);
            d4sTimeView.setTimeViewColor(R.color.gray, R.color.transparent, R.color.gray, R.color.home_p3_line_gray);
            d4sTimeView.setPointIcon(R.drawable.home_iten_gray_flag_icon);
            d4sTimeView.setPointIcons(R.drawable.home_iten_gray_flag_icon);
            //获取今日吃饭次数
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                // The count is the number of entries in eatTimes. For example, three entries give
                // "3" followed by Unit_time, and a missing list gives "0".
                remoteViews.setTextViewText(R.id.tv_main_data, deviceData.getData().getDailyFeed().getEatTimes().size() + this.context.getResources().getString(R.string.Unit_time));
            } else {
                remoteViews.setTextViewText(R.id.tv_main_data, "0" + this.context.getResources().getString(R.string.Unit_time));
            }
            //获取今日吃饭时间
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                List<Integer> specEatTime = deviceData.getData().getDailyFeed().getEatTimes();
                List<TimeViewResult> eatTime = new ArrayList<>();
                for(Integer eat : specEatTime){
                    // Divides by 60 with integer division and uses the result for both arguments;
                    // for example, 545 becomes TimeViewResult(9, 9). Each entry is unboxed, so the
                    // list must not hold nulls.
                    eatTime.add(new TimeViewResult(eat / 60,eat / 60));
                }
                d4sTimeView.setTimeDataList(eatTime);
            } else {
                // Without eat times the chart gets an empty list and shows no points.
                ArrayList<TimeViewResult> list = new ArrayList<>();
                d4sTimeView.setTimeDataList(list);
            }
        }else{
            setBackgroundRes(R.drawable.solid_home_card_bg_white);

            d4sTimeView.setTimeColor(R.color.d4_main_yellow);
            d4sTimeView.setBgColor(CommonUtils.getAppContext().getResources().getColor(R.color.d4_main_yellow));
            d4sTimeView.setTimeViewColor(R.color.d4_main_yellow, R.color.transparent, R.color.d4_main_yellow, R.color.d4_main_yellow);
            d4sTimeView.setPointIcon(R.drawable.home_iten_d4s_flag_icon);
            d4sTimeView.setPointIcons(R.drawable.home_iten_d4s_flag_icon);
            //获取今日吃饭次数
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                remoteViews.setTextViewText(R.id.tv_main_data, deviceData.getData().getDailyFeed().getEatTimes().size() + CommonUtils.getAppContext().getResources().getString(R.string.Unit_time));
            } else {
                remoteViews.setTextViewText(R.id.tv_main_data, "0" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_time));
            }
//今日吃饭时间
            if (deviceData.getData().getDailyFeed() != null && deviceData.getData().getDailyFeed().getEatTimes() != null) {
                List<Integer> specEatTime = deviceData.getData().getDailyFeed().getEatTimes();
                List<TimeViewResult> eatTime = new ArrayList<>();
                for(Integer eat : specEatTime){
                    eatTime.add(new TimeViewResult(eat / 60,eat / 60));
                }
                d4sTimeView.setTimeDataList(eatTime);
            } else {
                ArrayList<TimeViewResult> list = new ArrayList<>();
                d4sTimeView.setTimeDataList(list);
            }
        }

        // Recycles the old chartBitmap before the new one is assigned. The chart is rendered at
        // 136 x 10 dp into btv_d.
        recycleBitmap();
        chartBitmap = createBitmap(d4sTimeView, ArmsUtils.dip2px(this.context, 136), ArmsUtils.dip2px(this.context, 10));
        remoteViews.setImageViewBitmap(R.id.btv_d, chartBitmap);

    }

    /**
     * Creates a fresh BleTimeView from the inherited context, in TIME_POINT mode with a 1 dp
     * progress line, 7 dp text and a transparent background. It labels the axis 0, 8, 16 and 24,
     * each followed by the short hour unit.
     */
    public final void initD4sTimeView(){
        d4sTimeView = new BleTimeView(context);
        d4sTimeView.setProgressHeight(ArmsUtils.dip2px(CommonUtils.getAppContext(), 1));
        d4sTimeView.setTextSize(ArmsUtils.dip2px(CommonUtils.getAppContext(), 7));
        d4sTimeView.setMode(BleTimeView.Mode.TIME_POINT);
        d4sTimeView.setBgColor(CommonUtils.getAppContext().getResources().getColor(R.color.transparent));

        List<String> texts = new ArrayList<>();
        texts.add( "0" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));
        texts.add( "8" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));
        texts.add( "16" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));
        texts.add( "24" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));

        d4sTimeView.setMaxTimeIndex(texts);
    }
}
