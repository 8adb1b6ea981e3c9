/*
 * Persists and queries home-screen widget records through Sugar ORM, keyed by widget id and linked
 * to one device, and defines the broadcast actions and intent extra keys the widgets exchange.
 * insertAppWidget copies a device's fields into a new record, and the other methods look records
 * up, rename, delete or count them. The class holds no state; every call reads or writes the
 * database directly.
 */
package com.tordavia.android.activities.appwidget.utils;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.appwidget.mode.AppWidgetBean;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;

import java.util.List;

public class AppWidgetUtils {

    /**
     * Each action comes in a pair, a plain one and a LARGE one, so the regular and large widget
     * layouts can be refreshed or checked separately.
     */
    public static final String APPWIDGET_REFRESH = "android.appwidget.action.APPWIDGET_REFRESH";
    public static final String APPWIDGET_LARGE_REFRESH = "android.appwidget.action.APPWIDGET_LARGE_REFRESH";
    public static final String APPWIDGET_REFRESH_DEVICE_DATA_FROM_LOCAL = "android.appwidget.action.APPWIDGET_REFRESH_DEVICE_DATA_FROM_LOCAL";
    public static final String APPWIDGET_LARGE_REFRESH_DEVICE_DATA_FROM_LOCAL = "android.appwidget.action.APPWIDGET_LARGE_REFRESH_DEVICE_DATA_FROM_LOCAL";
    public static final String APPWIDGET_CHECK_DEVICE_IS_AVAILABLE = "android.appwidget.action.APPWIDGET_CHECK_DEVICE_IS_AVAILABLE";
    public static final String APPWIDGET_LARGE_CHECK_DEVICE_IS_AVAILABLE = "android.appwidget.action.APPWIDGET_LARGE_CHECK_DEVICE_IS_AVAILABLE";

    /**
     * Keys for the extras carried by the intents that use the actions above.
     */
    public static final String EXTRA_APP_WIDGET_REFRESH_DATA = "com.tordavia.android.EXTRA_APP_WIDGET_REFRESH_DATA";
    public static final String EXTRA_APP_WIDGET_STATUS = "com.tordavia.android.EXTRA_APP_WIDGET_STATUS";
    public static final String EXTRA_APP_WIDGET_ID = "com.tordavia.android.EXTRA_APP_WIDGET_ID";

    /**
     * Returns only the first matching row, so if the same widget id were stored twice, only one
     * record comes back.
     */
    public static AppWidgetBean getAppWidgetBeanById(long appWidgetId) {
        return Select.from(AppWidgetBean.class).where(Condition.prop("appWidgetId").eq(appWidgetId)).first();
    }

    /**
     * One device can back several widgets, so this returns a list of every record showing it.
     */
    public static List<AppWidgetBean> getAppWidgetBeanByDeviceId(long deviceId) {
        return Select.from(AppWidgetBean.class).where(Condition.prop("device_id").eq(deviceId)).list();
    }

    public static List<AppWidgetBean> getAppWidgetBeans() {
        return Select.from(AppWidgetBean.class).list();
    }

    /**
     * Expects a stored record for this id, because the lookup result is used without a check.
     */
    public static void updateAppwidgetDeviceName(long appWidgetId, String deviceName) {
        AppWidgetBean appWidgetBean = getAppWidgetBeanById(appWidgetId);
        appWidgetBean.setDeviceName(deviceName);
        appWidgetBean.save();
    }

    public static void removeAppWidget(long appWidgetId) {
        // The id is passed as a string bind argument for the "?" placeholder, and every row with
        // that id is deleted, not just the first.
        String [] valueArr = new String[] {appWidgetId +""};
        SugarRecord.deleteAll(AppWidgetBean.class, "appWidgetId = ?", valueArr);
    }

    public static void removeAllAppWidget(){
        SugarRecord.deleteAll(AppWidgetBean.class);
    }

    public static void insertAppWidget(HomeDeviceData homeDeviceData, int appWidgetId){
        AppWidgetBean appWidgetBean = new AppWidgetBean();
        appWidgetBean.setAppWidgetId(appWidgetId);
        appWidgetBean.setDeviceId(homeDeviceData.getData().getId());
        appWidgetBean.setDeviceName(homeDeviceData.getData().getName());
        // The pet id is "" when the relation or its pet list is null or empty; otherwise it is the
        // first entry, so a list [a, b] stores a.
        appWidgetBean.setPetId(homeDeviceData.getData().getRelation() == null || homeDeviceData.getData().getRelation().getPetIds() == null
                || homeDeviceData.getData().getRelation().getPetIds().isEmpty()? "" : homeDeviceData.getData().getRelation().getPetIds().get(0));
        appWidgetBean.setType(homeDeviceData.getType());
        // Only types Aq, Aq1s and W5 get a type code, and only Fit or FIT get hardware; all other
        // types leave both fields unset.
        if (homeDeviceData.getType().equals("Aq")|| homeDeviceData.getType().equals("Aq1s")
                || homeDeviceData.getType().equals("W5")) {
            appWidgetBean.setTypeCode(homeDeviceData.getData().getTypeCode());
        }
        if (homeDeviceData.getType().equals("Fit") || homeDeviceData.getType().equals("FIT")) {
            appWidgetBean.setHardware(homeDeviceData.getData().getHardware());
        }
        appWidgetBean.save();
    }

    public static boolean checkAppWidgetNumByIds(int[] appWidgetIds) {
        // Builds an SQL IN list by hand; ids {3, 7} give "(3,7)", so the where clause becomes
        // "appWidgetId in (3,7)".
        StringBuilder params = new StringBuilder("(");
        for (int i = 0; i < appWidgetIds.length; i++) {
            if (i == appWidgetIds.length -1){
                params.append(appWidgetIds[i]);
                params.append(")");
            } else {
                params.append(appWidgetIds[i]);
                params.append(",");
            }
        }
        String where = "appWidgetId in " + params.toString();
        // True when at least one of the given ids has a stored record.
        return Select.from(AppWidgetBean.class).where(where).count() > 0 ? true : false;
    }

    // Device type codes that use the large widget layout
    public static boolean isNeedLargeType(int type){
        // A plain membership test on listed codes, so 9 returns true and 10 returns false.
        if (type == 25 || type == 26 || type == 20
                || type == 9 || type == 11 || type == 7 || type == 15
                || type == 21 || type == 27 || type == 14 || type == 29 || type == 31 || type == 24) {
            return true;
        } else {
            return false;
        }
    }
}
