package com.tordavia.android.activities.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tordavia.android.activities.appwidget.mode.AppWidgetBean;
import com.tordavia.android.activities.appwidget.utils.AppWidgetUtils;

import java.util.List;

/**
 * The small (feeder style) home-screen widget. It redraws its widgets from the cached device list
 * on update, refreshes one widget from the server on its refresh button, shows the logged-out
 * state after logout, and the deleted state for a device that is no longer available.
 */
public class FeederAppWidgetProvider extends BaseAppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (AppWidgetUtils.APPWIDGET_REFRESH.equals(action)) {
            int appWidgetId = intent.getIntExtra(AppWidgetUtils.EXTRA_APP_WIDGET_ID, 0);
            AppWidgetBean bean = AppWidgetUtils.getAppWidgetBeanById(appWidgetId);
            if (bean != null) {
                refreshWidgetDataWithRotateAnim(appWidgetId, bean.getType(), bean.getDeviceId());
            } else {
                refreshWidgetData(context, null, appWidgetId);
            }
        } else if (AppWidgetUtils.APPWIDGET_CHECK_DEVICE_IS_AVAILABLE.equals(action)) {
            List<AppWidgetBean> beans = getAppWidgetBeansByDeviceId(context, new ComponentName(context, getClass()));
            boolean loginOut = "loginOut".equals(intent.getStringExtra(AppWidgetUtils.EXTRA_APP_WIDGET_STATUS));
            long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            for (AppWidgetBean bean : beans) {
                if (loginOut) {
                    loginOutSmallWidget(context, bean.getAppWidgetId());
                } else if (deviceId == 0) {
                    refreshWidgetData(context, getHomeDeviceDataByDeviceId(bean.getDeviceId()), bean.getAppWidgetId());
                } else if (deviceId == bean.getDeviceId()) {
                    // The named device is no longer available: its widgets show the deleted state.
                    refreshWidgetData(context, null, bean.getAppWidgetId());
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        ComponentName componentName = new ComponentName(context, getClass());
        for (AppWidgetBean bean : checkWidgetValid(context, componentName, getAppWidgetBeansByDeviceId(context, componentName))) {
            refreshWidgetData(context, getHomeDeviceDataByDeviceId(bean.getDeviceId()), bean.getAppWidgetId());
        }
    }
}
