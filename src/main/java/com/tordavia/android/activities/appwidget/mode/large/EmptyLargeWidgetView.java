/*
 * Draws the large widget for cases with no device to show: a deleted device or a logged-out
 * account. Each show method rebuilds views for the given widget id, sets the error look, makes a
 * tap on the whole card open HomeActivity and pushes the result. setDeviceData is empty, so no
 * device content is ever drawn.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class EmptyLargeWidgetView extends BaseLargeWidgetView {

    public static EmptyLargeWidgetView getInstance() {
        return EmptyHolder.instance;
    }

    public static class EmptyHolder {
        @SuppressLint("StaticFieldLeak")
        public static final EmptyLargeWidgetView instance = new EmptyLargeWidgetView();
    }


    @Override
    public int initRemoteView() {
        return R.layout.layout_app_large_widget_t;
    }

    @Override
    public void initData(Context context, int appWidgetId, HomeDeviceData deviceData) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        appWidgetManager = AppWidgetManager.getInstance(context);
        remoteViews = new RemoteViews(context.getPackageName(), initRemoteView());//获取布局
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {

    }

    /**
     * initData must come first, because setDeviceError and initCardClickEvent both write into the
     * remoteViews it creates.
     */
    public void showDeleteWidget(Context context, int appWidgetId, HomeDeviceData deviceData) {
        initData(context, appWidgetId, deviceData);
        setDeviceError("delete");
        initCardClickEvent(deviceData);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    public void showLoginOutWidget(Context context, int appWidgetId, HomeDeviceData deviceData) {
        initData(context, appWidgetId, deviceData);
        setDeviceError("loginOut");
        initCardClickEvent(deviceData);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initCardClickEvent(HomeDeviceData deviceData) {
        // Setting the action to the widget id makes each widget's Intent distinct under
        // Intent.filterEquals. Each widget therefore gets its own PendingIntent even though the
        // request code is always 0.
        Intent intent = new Intent();
        intent.setAction(String.valueOf(appWidgetId));
        intent.setClass(context, HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_REFRESH_SESSION", true);
        // A logged-out user gets device id -1; a logged-in user with no device data gets the
        // unavailable-device tip flag.
        if (UserInforUtils.checkHasLogout()) {
            intent.putExtra("HOME_TO_DEVICE_PAGE_DEVICE_ID", -1);
        } else {
            if (deviceData == null) {
                intent.putExtra("HOME_SHOW_UNAVAILABLE_DEVICE_TIP", true);
            }
        }
        PendingIntent activity;
        // From Android 12 on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // added there. FLAG_UPDATE_CURRENT replaces the extras of any matching existing intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            activity = PendingIntent.getActivity(context, 0, intent,  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.rl_parent_panel, activity);
    }

}
