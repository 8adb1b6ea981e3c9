/*
 * Renders one W5 card into the widget's remote views and draws its drink times as a chart bitmap.
 * setDeviceData checks the card, sets icon and name, builds a new BleTimeView, picks gray or blue
 * styling from the power status and sets the axis labels. It then hands the time list to
 * showWaterTimes, which adds the points, snapshots the view into a bitmap and writes the count.
 * Because the view is replaced on every call, showWaterTimes must run only after setDeviceData has
 * made it. One shared instance serves every W5 widget.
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
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Small widget that shows how many drink records a W5 device has and draws them on a 0–24 h
 * timeline.
 */
public class W5SmallWidgetView extends BaseSmallWidgetView {

    public BleTimeView w5TimeView;

    /**
     * Holder idiom: class initialisation creates the instance on the first getInstance call.
     */
    public static class W5SmallWidgetViewHolder {
        @SuppressLint("StaticFieldLeak")
        public static final W5SmallWidgetView instance = new W5SmallWidgetView();
    }

    public static W5SmallWidgetView getInstance(){
        return W5SmallWidgetView.W5SmallWidgetViewHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_widget_water;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        // A missing card or missing device data shows the deleted state instead.
        if(deviceData != null && deviceData.getData() != null){
            setDeviceNormal();

            // 14 is the device type passed to the icon lookup.
            remoteViews.setImageViewResource(R.id.iv_device_icon, IconUtils.getInstance().getRealDeviceIcon(14, deviceData.getData().getTypeCode()));

            String name = deviceData.getData().getName();
            // An empty or null name falls back to the default W5 name.
            setDeviceName(!TextUtils.isEmpty(name) ? name : this.context.getResources().getString(R.string.W5_name_default));

            w5TimeView = new BleTimeView(this.context);
            w5TimeView.setProgressHeight(ArmsUtils.dip2px(CommonUtils.getAppContext(), 1));
            w5TimeView.setTextSize(ArmsUtils.dip2px(CommonUtils.getAppContext(), 7));
            w5TimeView.setMode(BleTimeView.Mode.TIME_POINT);

            // A power status of 0 draws the card gray; any other value draws it white with a blue
            // line and blue points.
            if(deviceData.getData().getStatus().getPowerStatus() == 0){
                setBackgroundRes(R.drawable.solid_home_card_bg_gray);
                w5TimeView.setTimeViewColor(R.color.gray,R.color.transparent,R.color.gray,R.color.gray);
                w5TimeView.setPointIcon(R.drawable.home_iten_gray_flag_icon);
                w5TimeView.setPointIcons(R.drawable.home_iten_gray_flag_icon);
            }else{
                setBackgroundRes(R.drawable.solid_home_card_bg_white);
                w5TimeView.setTimeViewColor(R.color.blue,R.color.transparent,R.color.blue,R.color.blue);
                w5TimeView.setPointIcon(R.drawable.home_iten_blue_flag_icon);
                w5TimeView.setPointIcons(R.drawable.home_iten_blue_flag_icons);
            }
            // Axis labels for 0, 8, 16 and 24 hours, set before the points are drawn.
            List<String> timeIndexs = new ArrayList<>();
            timeIndexs.add(0 + this.context.getResources().getString(R.string.Unit_hours_short));
            timeIndexs.add(8 + this.context.getResources().getString(R.string.Unit_hours_short));
            timeIndexs.add(16 + this.context.getResources().getString(R.string.Unit_hours_short));
            timeIndexs.add(24 + this.context.getResources().getString(R.string.Unit_hours_short));
            w5TimeView.setMaxTimeIndex(timeIndexs);

            boolean isOta = DeviceCenterUtils.isW5NeedOtaById(deviceData.getId());
            setRedPointViewVisible(isOta ? View.VISIBLE : View.GONE);
            // A null list is swapped for an empty one, so the chart is still drawn, with no points
            // and a count of 0.
            if(deviceData.getData() != null && deviceData.getData().getData() != null){
                showWaterTimes(deviceData.getData().getData());
            }else{
                ArrayList<Integer> timeArr = new ArrayList<>();
                showWaterTimes(timeArr);
            }
            remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Drink_water_times));
        }else {
            setDeviceError("delete");
        }
    }

    /**
     * Needs w5TimeView from setDeviceData. Each entry is integer-divided by 60 and used as both
     * ends of a point, e.g. 485 gives 8 and 8.
     */
    public final void showWaterTimes(ArrayList<Integer> arrayList){
        List<TimeViewResult> datas = new ArrayList<>();
        // On null input the view's points stay as they were (none on a fresh view) and the count
        // shows 0.
        if(arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                datas.add(new TimeViewResult(arrayList.get(i) / 60, arrayList.get(i) / 60));
            }
            w5TimeView.setTimeDataList(datas);
        }
        // The old chart bitmap is freed before the new snapshot replaces it.
        recycleBitmap();
        chartBitmap = createBitmap(w5TimeView, ArmsUtils.dip2px(context,136),ArmsUtils.dip2px(context,10));
        // The count is the bare number, with no unit.
        remoteViews.setTextViewText(R.id.tv_main_data, "" + datas.size());
        remoteViews.setImageViewBitmap(R.id.btv_ctw3, chartBitmap);
    }

}
