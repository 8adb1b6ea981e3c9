/*
 * Draws a T4 device into the shared small-widget remoteViews. Each render starts by building a new
 * BleTimeView with 0–24 hour labels, which setDeviceData then fills with the day's entries and
 * colours. A gray or blue card style is chosen from the device's overall status and power. The
 * time view is drawn into a bitmap that replaces the previous one and is placed in the layout.
 * This class reads the inherited context field, not the Context argument.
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
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders one T4 device's daily trips into the small widget, using a single shared instance.
 */
public class T4SmallWidgetView extends BaseSmallWidgetView {
    /**
     * Rebuilt by initBleTimeView on every render. It is null until the first render.
     */
    public BleTimeView t4TimeView;

    /**
     * Every caller gets the same instance, so remoteViews, chartBitmap and t4TimeView hold the
     * last render's values.
     */
    public static T4SmallWidgetView getInstance() {
        return T4SmallWidgetViewHolder.instance;
    }

    @SuppressLint("StaticFieldLeak")
    public static class T4SmallWidgetViewHolder {
        public static final T4SmallWidgetView instance = new T4SmallWidgetView();

    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_t;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData data) {
        if (data == null || data.getData() == null) {
            setDeviceError("delete");
            return;
        }
        setDeviceNormal();

        // Must run before any t4TimeView call below. Otherwise those calls hit a null view on
        // first use, or the previous render's view later.
        initBleTimeView();
        // The red point reflects whether the device with this id needs an OTA update.
        setRedPointViewVisible(DeviceCenterUtils.isT4NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        String name = data.getData().getName();
        if (!TextUtils.isEmpty(name)) {
            setDeviceName(name);
        } else {
            setDeviceName(this.context.getResources().getString(R.string.T4_name_default));
        }
        //通过接口有没有share 字段来区分，如果share字段为空的话则不显示展示，如果有值则显示share
        boolean isShare = data.getData().getDeviceShared(15) != null;
        remoteViews.setTextViewText(R.id.tv_share, this.context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, isShare ? View.VISIBLE : View.GONE);
        ArrayList<Integer> t4DataList = data.getData().getData();
        List<TimeViewResult> timeDataList = new ArrayList<>();
        // The time view only receives a list when the source list is non-null. Otherwise the new
        // view from initBleTimeView is drawn with no points.
        if (t4DataList != null) {
            for (int i = 0; i < t4DataList.size(); i++) {
                timeDataList.add(new TimeViewResult(t4DataList.get(i) / 60, t4DataList.get(i) / 60));
            }

            t4TimeView.setTimeDataList(timeDataList);
        }

        String resultStr = timeDataList.size() > 1 ? this.context.getResources().getString(R.string.Unit_times) : this.context.getResources().getString(R.string.Unit_time);
        // The count and unit are joined with no separator. Example: two entries give "2"
        // immediately followed by the plural unit.
        remoteViews.setTextViewText(R.id.tv_main_data, timeDataList.size() + resultStr);


        // A missing status is mapped to -1, so only a real overall value of 2 or power 0 selects
        // the gray style.
        int cozyStatusInt = data.getData().getStatus() == null ? -1 : data.getData().getStatus().getOverall();
        if ((cozyStatusInt == 2 || (data.getData().getStatus() != null && data.getData().getStatus().getPower() == 0))) {
            // lightStyle tracks which style was chosen: false for the gray card and true for the
            // blue card.
            lightStyle = false;
            setBackgroundRes(R.drawable.solid_home_card_bg_gray);
            remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_icon);
            t4TimeView.setTimeViewColor(R.color.gray, R.color.transparent, R.color.gray, R.color.home_p3_line_gray);
            t4TimeView.setPointIcon(R.drawable.home_iten_gray_flag_icon);
            t4TimeView.setPointIcons(R.drawable.home_iten_gray_flag_icon);
            remoteViews.setTextColor(R.id.tv_device_name, ContextCompat.getColor(this.context, R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(this.context, R.color.common_text));
            remoteViews.setTextColor(R.id.tv_main_data_dsc, ContextCompat.getColor(this.context, R.color.t4_text_gray));
            remoteViews.setImageViewResource(R.id.iv_device_icon, IconUtils.getInstance().getRealDeviceIcon(15, data.getData().getTypeCode()));
        } else {
            lightStyle = true;
            setBackgroundRes(R.drawable.solid_home_card_bg_blue);
            remoteViews.setImageViewResource(R.id.iv_refresh_icon, R.drawable.app_widget_refresh_white_icon);
            t4TimeView.setTimeViewColor(R.color.cozy_circle_color, R.color.transparent, R.color.cozy_circle_color, R.color.cozy_circle_color);
            t4TimeView.setPointIcon(R.drawable.home_iten_flag_icon);
            t4TimeView.setPointIcons(R.drawable.home_iten_flag_icon);
            remoteViews.setTextColor(R.id.tv_device_name, ContextCompat.getColor(this.context, R.color.white));
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(this.context, R.color.white));
            remoteViews.setTextColor(R.id.tv_main_data_dsc, ContextCompat.getColor(this.context, R.color.white));
            remoteViews.setImageViewResource(R.id.iv_device_icon, IconUtils.getInstance().getRealDeviceIcon(15, data.getData().getTypeCode()));
        }

        // The old chart bitmap is released before the new one replaces the field.
        recycleBitmap();
        // The chart is rendered at 136 by 10 dp, converted to pixels for this context.
        chartBitmap = createBitmap(t4TimeView, ArmsUtils.dip2px(this.context, 136), ArmsUtils.dip2px(this.context, 10));
        remoteViews.setImageViewBitmap(R.id.btv_t, chartBitmap);
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, this.context.getResources().getString(R.string.Number_of_toilet_trips));
    }

    /**
     * Creates a new view each call, so colours, icons and data from a previous render are dropped.
     * The line height is 1 dp and the text size 7 dp. The axis labels are 0, 8, 16 and 24 followed
     * by the short hours unit.
     */
    public final void initBleTimeView() {
        t4TimeView = new BleTimeView(context);
        t4TimeView.setProgressHeight(ArmsUtils.dip2px(CommonUtils.getAppContext(), 1));
        t4TimeView.setTextSize(ArmsUtils.dip2px(CommonUtils.getAppContext(), 7));
        t4TimeView.setMode(BleTimeView.Mode.TIME_POINT);
        List<String> indexList = new ArrayList<>();
        indexList.add("0" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));
        indexList.add("8" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));
        indexList.add("16" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));
        indexList.add("24" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short));
        t4TimeView.setMaxTimeIndex(indexList);

    }
}
