/*
 * Fills a small widget with a device's icon, name, battery line and an activity bar chart.
 * setDeviceData takes the name from the linked pet when one is found. It draws a
 * TodayLineChartView offscreen into chartBitmap at 136 x 90 dp and places it in btv_p.
 * setDeviceWarn sets the battery row.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.TodayLineChartView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class FitSmallWidgetView extends BaseSmallWidgetView{

    public static com.tordavia.android.activities.appwidget.mode.small.FitSmallWidgetView getInstance() {

        return com.tordavia.android.activities.appwidget.mode.small.FitSmallWidgetView.FitSmallWidgetViewHolder.instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static class FitSmallWidgetViewHolder {
        public static final com.tordavia.android.activities.appwidget.mode.small.FitSmallWidgetView instance = new FitSmallWidgetView();
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_p;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        // Missing data shows the "delete" error and returns.
        if (deviceData == null || deviceData.getData() == null) {
            setDeviceError("delete");
            return;
        }

        setDeviceNormal();

        // Hardware 1 selects the dev_widget_p1 icon; any other value uses dev_widget_fit.
        remoteViews.setImageViewResource(R.id.iv_device_icon, deviceData.getData().getHardware() == 1 ? R.drawable.dev_widget_p1 : R.drawable.dev_widget_fit);
        setRedPointViewVisible(DeviceCenterUtils.isP3NeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);
        Pet pet = UserInforUtils.getPetById(deviceData.getData().getPetId());
        // A pet found by the device's petId gives the Whose_fit_format title. Otherwise the device
        // name is used, or an empty string when the name is null.
        if (pet != null) {
            setDeviceName(this.context.getResources().getString(R.string.Whose_fit_format, pet.getName()));
        } else {
            setDeviceName(deviceData.getData().getName() == null ? "" : deviceData.getData().getName());
        }

        //活跃度图表柱状图
        TodayLineChartView chartView = new TodayLineChartView(this.context);
        chartView.setTextSize(ArmsUtils.dip2px(CommonUtils.getAppContext(), 7));

        // The threshold is 30. A level of 30 or more hides the warning icon and shows the level,
        // so 45 becomes "45%" in Battery_left_format. Anything below 30 shows the icon with
        // Battery_lack.
        if (deviceData.getData().getBattery() >= 30) {
            setDeviceWarn(false, this.context.getResources().getString(R.string.Battery_left_format, deviceData.getData().getBattery() + "%"));
        } else {
            setDeviceWarn(true, this.context.getResources().getString(R.string.Battery_lack));
        }

        ArrayList<Integer> barDataList = deviceData.getData().getData();
        // A null list leaves the chart without bar data instead of failing.
        if (barDataList != null) {
            chartView.setBarChartDataList(barDataList);
        }

        // Recycles the previous chartBitmap before replacing it.
        recycleBitmap();
        chartBitmap = createBitmap(chartView, ArmsUtils.dip2px(this.context, 136), ArmsUtils.dip2px(this.context, 90));
        remoteViews.setImageViewBitmap(R.id.btv_p, chartBitmap);

    }

    /**
     * set device warn visibility
     *
     * @param isShow
     * @param warn
     */
    private void setDeviceWarn(boolean isShow, String warn) {
        // Only the visibility and the text vary; the icon is reset to the same warn drawable on
        // each call.
        remoteViews.setViewVisibility(R.id.iv_warn, isShow ? View.VISIBLE : View.GONE);
        remoteViews.setImageViewResource(R.id.iv_warn, R.drawable.home_item_warn_icon);
        remoteViews.setTextViewText(R.id.tv_warn, warn);
    }
}
