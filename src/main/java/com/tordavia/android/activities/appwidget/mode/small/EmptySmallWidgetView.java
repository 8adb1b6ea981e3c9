/*
 * Draws the widget states that have no device content: a deleted-device card and a logged-out
 * card. Each show method rebuilds remoteViews through initData, applies the error state, wires the
 * card click and pushes the result with updateAppWidget, so it needs no setup beforehand.
 */
package com.tordavia.android.activities.appwidget.mode.small;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.oversea.R;

public class EmptySmallWidgetView extends BaseSmallWidgetView {

    public static com.tordavia.android.activities.appwidget.mode.small.EmptySmallWidgetView getInstance() {

        return com.tordavia.android.activities.appwidget.mode.small.EmptySmallWidgetView.EmptyHolder.instance;
    }

    public static class EmptyHolder {
        @SuppressLint("StaticFieldLeak")
        public static final com.tordavia.android.activities.appwidget.mode.small.EmptySmallWidgetView instance = new EmptySmallWidgetView();

    }

    /**
     * Stores the context, the widget id and the AppWidgetManager, and creates a new RemoteViews
     * from initRemoteView(); deviceData is not used. Because remoteViews is recreated, nothing
     * from an earlier show call carries over.
     */
    @Override
    public void initData(Context context, int appWidgetId, HomeDeviceData deviceData) {

        this.context = context;
        this.appWidgetId = appWidgetId;
        appWidgetManager = AppWidgetManager.getInstance(context);
        remoteViews = new RemoteViews(context.getPackageName(), initRemoteView());

    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_small_widget_common;
    }

    public void showDeleteWidget(Context context, int appWidgetId, HomeDeviceData deviceData){

        this.initData(context,appWidgetId,deviceData);
        setDeviceError("delete");
        initCardClickEvent(deviceData);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Sets the white card background before the "loginOut" error state; the delete variant sets no
     * background.
     */
    public void showLoginOutWidget(Context context, int appWidgetId, HomeDeviceData deviceData) {
        this.initData(context, appWidgetId, deviceData);
        setBackgroundRes(R.drawable.solid_home_card_bg_white);
        setDeviceError("loginOut");
        initCardClickEvent(deviceData);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }


    /**
     * Left empty because this view shows no device data.
     */
    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceData) {

    }
}
