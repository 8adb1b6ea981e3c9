/*
 * Base widget provider that ties saved AppWidgetBean records to the widget ids the system still
 * has placed, and draws widget states through two singleton factories: AppWidgetFactory for small
 * widgets and AppLargeWidgetFactory for large ones. Each refresh method picks the data view when
 * device data is present and the delete view when it is null. The check methods reconcile a list
 * of saved beans against the placed ids, so stale records drop out. Device data comes from a
 * cached JSON device list. The lifecycle callbacks remove saved records when widgets are deleted
 * or the provider is disabled.
 */
package com.tordavia.android.activities.appwidget.provider;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavia.android.activities.appwidget.factory.AppLargeWidgetFactory;
import com.tordavia.android.activities.appwidget.factory.AppWidgetFactory;
import com.tordavia.android.activities.appwidget.mode.AppWidgetBean;
import com.tordavia.android.activities.appwidget.utils.AppWidgetUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.ArrayList;
import java.util.List;

public class BaseAppWidgetProvider extends AppWidgetProvider {


    /**
     * 获取该组件下已保存的widget集合
     *
     * @param context 上下文
     * @param componentName 组建名
     * @return List<AppWidgetBean>
     */
    public List<AppWidgetBean> getAppWidgetBeansByDeviceId(Context context,ComponentName componentName) {

        // Takes every saved bean across all providers; the loop below narrows it to ids placed
        // under componentName.
        List<AppWidgetBean> mAppWigetBeansTemp = AppWidgetUtils.getAppWidgetBeans();
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        List<AppWidgetBean> mAppWigetBeans = new ArrayList<>();
        // The result follows the order of the placed ids, and each id takes at most one bean, the
        // first that matches. Saved beans whose id is not placed are left out, so they never get
        // refreshed.
        for (int appWidgetId : appWidgetIds) {
            for (AppWidgetBean appWidgetBean : mAppWigetBeansTemp) {
                if (appWidgetBean.getAppWidgetId() == appWidgetId) {
                    mAppWigetBeans.add(appWidgetBean);
                    break;
                }
            }
        }
        return mAppWigetBeans;
    }

    public void refreshLargeWidgetData(Context context,HomeDeviceData data,int appWidgetId) {
        // A null data value means the device is not in the cache, so the widget shows the delete
        // state instead of stale content.
        if (data != null) {
            AppLargeWidgetFactory.getInstance().refreshLargeAppWidget(data.getType(), context, appWidgetId, data);
        } else {
            AppLargeWidgetFactory.getInstance().showDeleteUI(context, appWidgetId);
        }
    }
    public void loginOutWidget(Context context,HomeDeviceData data,int appWidgetId){
        AppLargeWidgetFactory.getInstance().showLoginOutUi(context, appWidgetId,data);
    }

    public void refreshLargeWidgetDataWithRotateAnim(int appWidgetId, String typeCode,
                                                     long deviceId ) {
            AppLargeWidgetFactory.getInstance().refreshAppWidgetWithRotateAnim(typeCode, appWidgetId, deviceId);
    }

    /**
     * 刷新单个widget，数据为空时显示删除状态
     */
    public void refreshWidgetData(Context context,HomeDeviceData data,int appWidgetId) {

            if (data != null) {
                AppWidgetFactory.getInstance().refreshAppWidget(data.getType(), context, appWidgetId, data);
            } else {
                AppWidgetFactory.getInstance().showDeleteUI(context, appWidgetId);
            }


    }
    public void loginOutSmallWidget(Context context, int appWidgetId){
        // Small widgets pass no device data to the logged-out view, while the large variant above
        // forwards it.
        AppWidgetFactory.getInstance().showLoginOutUi(context, appWidgetId,null);

    }


    public void refreshWidgetDataWithRotateAnim(int appWidgetId, String typeCode,
                                                long deviceId ) {
            AppWidgetFactory.getInstance().refreshAppWidgetWithRotateAnim(typeCode, appWidgetId, deviceId);
    }

    /**
     * 筛选出仍在展示的widget，没有已保存的widget时显示删除状态
     *
     * @param context 上下文
     * @param componentName 组件名
     * @param mAppWigetBeans 已展示的widget
     */
    public List<AppWidgetBean> checkLargeWidgetValid(Context context,ComponentName componentName,
                                                List<AppWidgetBean> mAppWigetBeans) {
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        List<AppWidgetBean> validBeans = new ArrayList<>();
        for (int appWidgetId : appWidgetIds) {
            // The list check does not depend on the id. So when no beans are supplied, every
            // placed widget gets the delete state and the result is empty. When beans exist, a
            // placed id with no bean is skipped and gets no delete state.
            if (mAppWigetBeans != null && mAppWigetBeans.size() != 0) {
                for (AppWidgetBean appWidgetBean : mAppWigetBeans) {
                    if (appWidgetBean.getAppWidgetId() == appWidgetId) {
                        validBeans.add(appWidgetBean);
                        break;
                    }
                }
            } else {
                // The large-widget path draws the delete state through AppLargeWidgetFactory;
                // checkWidgetValid does the same through AppWidgetFactory.
                refreshLargeWidgetData(context, null, appWidgetId);
            }
        }
        return validBeans;
    }

    /**
     * 筛选出仍在展示的widget，没有已保存的widget时显示删除状态
     *
     * @param context 上下文
     * @param componentName 组件名
     * @param mAppWigetBeans 已展示的widget
     */
    public List<AppWidgetBean> checkWidgetValid(Context context,ComponentName componentName,
                                                List<AppWidgetBean> mAppWigetBeans) {
        int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        List<AppWidgetBean> validBeans = new ArrayList<>();
        for (int appWidgetId : appWidgetIds) {
            // Same reconciliation as checkLargeWidgetValid. For example, with placed ids {3,7} and
            // saved beans for 7 and 12, the result holds only the bean for 7.
            if (mAppWigetBeans != null && mAppWigetBeans.size() != 0) {
                for (AppWidgetBean appWidgetBean : mAppWigetBeans) {
                    if (appWidgetBean.getAppWidgetId() == appWidgetId) {
                        validBeans.add(appWidgetBean);
                        break;
                    }
                }
            } else {
                refreshWidgetData(context, null, appWidgetId);
            }
        }
        return validBeans;
    }

    /**
     *
     * @param deviceId 设备deviceid
     * @return 设备id获取缓存里的数据
     */
    public HomeDeviceData getHomeDeviceDataByDeviceId(final long deviceId
    ) {
        // The device list is cached as a JSON array of DeviceCard under this key. It is parsed
        // again on every call.
        final String deviceJsonStr = CommonUtils.getSysMap("SP_DEVICE_LIST");
        if (!CommonUtils.isEmpty(deviceJsonStr)) {
            final List<DeviceCard> deviceCards = new Gson().fromJson(deviceJsonStr,new TypeToken<List<DeviceCard>>() {}.getType());
                // Linear search that returns the first card whose nested data id equals deviceId.
                // The method returns null when the cache is empty or no card matches.
                for (DeviceCard deviceCard : deviceCards) {
                    if (deviceCard.getDeviceData().getData().getId() == deviceId) {
                        return deviceCard.getDeviceData();
                    }
                }
        }
        return null;
    }



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Only delegates to the platform. Widgets are drawn through the refresh helpers above, not
        // here.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Called once the last instance of this provider is gone; only saved entries whose widget
        // is no longer placed are cleared, so other providers keep theirs.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Iterates a copy, so entries removed inside the loop do not change the collection being
        // walked.
        for (AppWidgetBean appWidgetBean : new ArrayList<>(AppWidgetUtils.getAppWidgetBeans())) {
            // A null AppWidgetInfo means the id is no longer bound to any provider, which is why
            // its saved record can go.
            if (appWidgetManager.getAppWidgetInfo(appWidgetBean.getAppWidgetId()) == null) {
                AppWidgetUtils.removeAppWidget(appWidgetBean.getAppWidgetId());
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        StringBuilder deleteIds = new StringBuilder();
        for (int appWidgetId : appWidgetIds) {
            // Removes the saved record first, so later reconciliation no longer returns a bean for
            // this id.
            AppWidgetUtils.removeAppWidget(appWidgetId);
            deleteIds.append(appWidgetId);
            deleteIds.append(",");
        }
        // The substring drops the trailing comma. For example, ids {5,9} build "5,9," and log
        // "5,9".
        TordaviaLog.d("onDeleted,appWidgetIds:" + deleteIds.substring(0, deleteIds.length() - 1));
        LogcatStorageHelper.addLog("onDeleted,appWidgetIds:" + deleteIds.substring(0, deleteIds.length() - 1));
    }
}
