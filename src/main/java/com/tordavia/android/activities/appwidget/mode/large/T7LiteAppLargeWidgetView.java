/*
 * Fills the shared large-widget remoteViews for a T7Lite device from one HomeDeviceData snapshot.
 * It uses the same layout, view ids and decision order as the T7 widget, but with device type 31,
 * the large-card icon lookup and the T7Lite default name. The order is: name and trip count,
 * litter percentage, second supply, one priority-ordered warning banner, then the control icon.
 * The control branch sets the click, clear and deodorization flags in a WidgetDataInfo that
 * initIconClickEvent receives at the end. A missing snapshot puts the widget in the "delete" error
 * state.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Large home-screen widget for the T7Lite device. Every call rewrites the shared remoteViews from a
 * single HomeDeviceData snapshot.
 */
public class T7LiteAppLargeWidgetView extends BaseLargeWidgetView {

    /**
     * Holder class: the instance is created when T7LiteHolder is first loaded, which getInstance
     * triggers, so one view object serves every refresh.
     */
    public static class T7LiteHolder {
        /**
         * Lint suppression for a static field that holds an object which may reference a Context.
         * The instance stays alive while the holder class is loaded.
         */
        @SuppressLint("StaticFieldLeak")
        public final static T7LiteAppLargeWidgetView instance = new T7LiteAppLargeWidgetView();
    }

    /**
     * Always the same instance, so the inherited remoteViews keep the last render's values until
     * the next call replaces them.
     */
    public static T7LiteAppLargeWidgetView getInstance() {
        return T7LiteHolder.instance;
    }

    @Override
    public int initRemoteView() {
        // Same layout as the T7 widget, which is why every view id below matches that class.
        return R.layout.layout_app_large_widget_t;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceRecords) {
        if (deviceRecords != null && deviceRecords.getData() != null) {
            setDeviceNormal();
            // A fresh record per call, so no click flag survives from a previous render.
            WidgetDataInfo widgetDataInfo = new WidgetDataInfo();
            widgetDataInfo.setDeviceId(deviceRecords.getData().getId());
            // A null or empty name falls back to the localized T7Lite default.
            if (!TextUtils.isEmpty(deviceRecords.getData().getName())) {
                setDeviceName(deviceRecords.getData().getName());
            } else {
                setDeviceName(context.getResources().getString(R.string.T7_lite_name_default));
            }
            // Entries are divided by 60 into TimeViewResult objects. Only their count is
            // displayed, and a null list means 0.
            ArrayList<Integer> list = deviceRecords.getData().getData();
            List<TimeViewResult> resultList = new ArrayList<>();

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    resultList.add(new TimeViewResult(list.get(i) / 60, list.get(i) / 60));
                }
            }

            // Example: three entries show "3" with the plural unit. One entry or none show the
            // singular unit.
            int count = resultList.size();
            remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(count));
            String countStr;
            // The plural is chosen only for counts greater than 1.
            if (count > 1) {
                countStr = context.getResources().getString(R.string.Unit_times);
            } else {
                countStr = context.getResources().getString(R.string.Unit_time);
            }
            remoteViews.setTextViewText(R.id.tv_main_data_unit, countStr);
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.new_home_card_blue));
            remoteViews.setTextColor(R.id.tv_main_data_unit, ContextCompat.getColor(context, R.color.new_home_card_blue));
            remoteViews.setTextViewText(R.id.tv_main_data_dsc, context.getResources().getString(R.string.Number_of_toilet_trips));

            // With no status the percentage is 0, which shows as a red warning value.
            int sand = deviceRecords.getData().getStatus() != null ? deviceRecords.getData().getStatus().getSandPercent() : 0;
            // Strictly above 10 is normal. Example: 10 gives red text and the warning icon, 11
            // gives the common text colour.
            if (sand > 10) {
                remoteViews.setTextColor(R.id.tv_work_data1, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setTextColor(R.id.tv_work_data_unit1, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setViewVisibility(R.id.iv_warn1, View.GONE);
            } else {
                remoteViews.setTextColor(R.id.tv_work_data1, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setTextColor(R.id.tv_work_data_unit1, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setViewVisibility(R.id.iv_warn1, View.VISIBLE);
            }
            remoteViews.setTextViewText(R.id.tv_work_data1, String.valueOf(sand));
            remoteViews.setTextViewText(R.id.tv_work_data_unit1, "%");
            String adequateStr = context.getResources().getString(R.string.Cat_litter);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc1, adequateStr);
            // Both a null status and a reported liquid shortage produce the red "insufficient"
            // text with its warning icon.
            if (deviceRecords.getData().getStatus() != null && !deviceRecords.getData().getStatus().isLiquidLack()) {
                remoteViews.setTextColor(R.id.tv_work_data2, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setTextViewText(R.id.tv_work_data2, context.getResources().getString(R.string.T4_sand_adequate));
                remoteViews.setViewVisibility(R.id.iv_warn2, View.GONE);
            } else {
                remoteViews.setTextColor(R.id.tv_work_data2, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setTextViewText(R.id.tv_work_data2, context.getResources().getString(R.string.T4_sand_insufficient));
                remoteViews.setViewVisibility(R.id.iv_warn2, View.VISIBLE);
            }
            String deodorantDay = context.getResources().getString(R.string.K2_deodorization);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc2, deodorantDay);
            // Set visible on each render, so a row hidden in the spray-module case comes back on
            // the next call if that case no longer applies.
            remoteViews.setViewVisibility(R.id.ll_work_data2, View.VISIBLE);
            // Uses getLargeCardIcon with type 31, where the T7 widget uses getRealDeviceIcon with
            // type 28.
            remoteViews.setImageViewResource(R.id.iv_device_logo, IconUtils.getInstance().getLargeCardIcon(31, deviceRecords.getData().getTypeCode()));

            // The share label appears only when share data for type 31 exists.
            boolean isShare = deviceRecords.getData().getDeviceShared(31) != null;

            remoteViews.setTextViewText(R.id.tv_share, context.getResources().getString(R.string.Mate_share_setting));

            remoteViews.setViewVisibility(R.id.tv_share, isShare ? View.VISIBLE : View.GONE);
            // The first true condition wins. Offline (state 2), then power 0, OTA flag 1, state 4,
            // full box, litter shortage and spray module 1. Example: an offline device with low
            // litter shows only the offline state.
            int errorType = deviceRecords.getData().getState();
            if (errorType == 2) {
                setDeviceOffline();
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getPower() == 0) {
                setDeviceRedWarn(context.getResources().getString(R.string.Power_off));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getOta() == 1) {
                setDeviceUpdate();
            } else if (errorType == 4) {
                setDeviceRedWarn(context.getResources().getString(R.string.Cozy_error));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().isBoxFull()) {
                setDeviceRedWarn(context.getResources().getString(R.string.Box_is_full));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().isSandLack()) {
                setDeviceRedWarn(context.getResources().getString(R.string.Sand_lack));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getSprayModule() == 1) {
                setDeviceRedWarn(context.getResources().getString(R.string.T_Module_Not_Add));
                // The spray-module warning also hides the second supply row for this render.
                remoteViews.setViewVisibility(R.id.ll_work_data2, View.GONE);
            } else {
                // No condition matched, so the warning container is hidden.
                remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
            }

            // 1 selects the clear control, 2 selects deodorization. Other values hide the control
            // icon as INVISIBLE and show the device logo.
            int setting = deviceRecords.getData().getControlSettings();
            if (setting != 1 && setting != 2) {
                widgetDataInfo.setClick(false);
                widgetDataInfo.setClear(0);
                widgetDataInfo.setDeodorization(0);
                remoteViews.setViewVisibility(R.id.iv_control_img, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.VISIBLE);
            } else if (setting == 1) {
                remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                // Enables control only when the state is not 2 or 4, status exists, power is not 0
                // and ota is not 1. Status is null-checked before getPower and getOta are read.
                if (errorType != 2 && errorType != 4
                        && deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getPower() != 0
                        && deviceRecords.getData().getStatus().getOta() != 1) {
                    // Work mode 0 gives the unclickable "clearing" icon. A null work state or any
                    // other mode gives a clickable icon with clear 1.
                    if (deviceRecords.getData().getStatus().getWorkState() != null
                            && deviceRecords.getData().getStatus().getWorkState().getWorkMode() == 0) {
                        widgetDataInfo.setClick(false);
                        widgetDataInfo.setClear(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_clearing);
                    } else {
                        widgetDataInfo.setClick(true);
                        widgetDataInfo.setClear(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_clear);
                    }
                } else {
                    // A disabled device gets the gray clear icon, with click off and clear 0.
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setClear(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_clear);
                }
            } else if (setting == 2) {
                remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                if (errorType != 2 && errorType != 4
                        && deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getPower() != 0
                        && deviceRecords.getData().getStatus().getOta() != 1) {
                    // A present refresh state shows the "deodorizating" icon without an action. An
                    // absent one makes the icon clickable with deodorization 1.
                    if (deviceRecords.getData().getStatus().getRefreshState() != null) {
                        widgetDataInfo.setClick(false);
                        widgetDataInfo.setDeodorization(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_deodorizating);
                    } else {
                        widgetDataInfo.setClick(true);
                        widgetDataInfo.setDeodorization(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_deodorization);
                    }
                } else {
                    // A disabled device gets the gray deodorization icon and no action.
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setDeodorization(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_deodorization);
                }

            }
            // Called after every flag is final so the click wiring sees the chosen action.
            initIconClickEvent(deviceRecords, widgetDataInfo);
        } else {
            setDeviceError("delete");
        }
    }
}
