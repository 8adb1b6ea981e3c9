/*
 * With no card or no payload, the method shows the "delete" error and returns before any field is
 * touched. On the normal path setDeviceNormal comes first, then the name, drink count, icon and
 * share label, and the warning checks come last.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

/**
 * Large home-screen widget for a W7h fountain: today's drink count from the card data and the first
 * warning that applies (offline, power off, water lack, low battery), used through one shared
 * instance.
 */
public class W7hAppLargeWidgetView extends BaseLargeWidgetView {

    /**
     * Every caller gets the one object held by W7hHolder, built the first time that class is used.
     */
    public static W7hAppLargeWidgetView getInstance() {
        return W7hHolder.instance;
    }

    @Override
    public int initRemoteView() {
        // This is the same layout the W5 large widget returns; only the strings and the value 29
        // differ.
        return R.layout.layout_app_large_widget_w;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {
        if (deviceData == null || deviceData.getData() == null) {
            setDeviceError("delete");
            return;
        }
        setDeviceNormal();
        String name = deviceData.getData().getName();
        setDeviceName(!TextUtils.isEmpty(name) ? name : context.getResources().getString(R.string.W7h_name_default));
        ArrayList<Integer> drinks = deviceData.getData().getData();
        // A missing list shows 0. The text is the entry count, so a list of two values shows 2
        // whatever the values are.
        int count = drinks == null ? 0 : drinks.size();
        remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(count));
        // The singular is used for 0 and 1 and the plural only from 2 up.
        remoteViews.setTextViewText(R.id.tv_main_data_unit, context.getResources().getString(count > 1 ? R.string.Unit_times : R.string.Unit_time));
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, context.getResources().getString(R.string.Drink_water_times));
        // The value 29 is also passed to getDeviceShared two lines down; keep the two calls in
        // step.
        remoteViews.setImageViewResource(R.id.iv_device_logo, IconUtils.getInstance().getRealDeviceIcon(29, deviceData.getData().getTypeCode()));
        remoteViews.setTextViewText(R.id.tv_share, context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, deviceData.getData().getDeviceShared(29) != null ? View.VISIBLE : View.GONE);
        // Only the first matching warning is shown.
        if (deviceData.getData().getState() == 2) {
            // Offline wins: with state 2 the power, water and battery fields are not looked at.
            setDeviceOffline();
        } else if (deviceData.getData().getStatus() != null && deviceData.getData().getStatus().getPowerStatus() == 0) {
            // The null check keeps a missing status from failing here; such a card moves on to the
            // water check.
            setDeviceGrayWarn(context.getResources().getString(R.string.Power_off));
        } else if (deviceData.getData().getLackWarning() == 1) {
            // The water warning needs lackWarning to equal 1 exactly.
            setDeviceRedWarn(context.getResources().getString(R.string.Water_lack));
        } else if (deviceData.getData().getLowBattery() != 0) {
            // The battery warning fires for any value other than 0.
            setDeviceRedWarn(context.getResources().getString(R.string.Notify_lowbattery));
        } else {
            remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static class W7hHolder {
        /**
         * The JVM initialises the holder class once, so this runs a single time.
         */
        public static final W7hAppLargeWidgetView instance = new W7hAppLargeWidgetView();
    }
}
