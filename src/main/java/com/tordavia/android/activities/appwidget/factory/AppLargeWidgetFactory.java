/*
 * Maps a device type string to the large-widget view that draws it, then hands widget work to that
 * view. refreshLargeAppWidget and refreshAppWidgetWithRotateAnim both look the view up by type, so
 * the spin animation only finds a layout if getInstance() gives back the object whose initData
 * already ran. The delete and logged-out screens skip the lookup and always use the empty large
 * view. The factory keeps no state of its own.
 */
package com.tordavia.android.activities.appwidget.factory;

import android.content.Context;

import com.tordavia.android.activities.appwidget.mode.large.BaseLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.Ctw3AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.D3AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.D4AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.D4hAppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.D4sAppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.D4shAppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.EmptyLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.T3AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.T4AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.T5AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.T6AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.T7AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.T7LiteAppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.W5AppLargeWidgetView;
import com.tordavia.android.activities.appwidget.mode.large.W7hAppLargeWidgetView;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;

public class AppLargeWidgetFactory {
    private AppLargeWidgetFactory(){
    }

    /**
     * The holder class is loaded only on the first call here, so the single factory is created
     * lazily, and JVM class initialization makes that creation happen once even when callers race.
     */
    public static AppLargeWidgetFactory getInstance(){
        return AppLargeWidgetFactoryHolder.instance;
    }

    public static class AppLargeWidgetFactoryHolder{
        public static final AppLargeWidgetFactory instance = new AppLargeWidgetFactory();
    }
    /**
     * Matching is exact and case-sensitive, and only the spellings listed reach a real view. For
     * example, "d4h" or a type this switch lacks, such as "K3", falls to the empty view. A null
     * type throws NullPointerException, because switching on a String calls hashCode.
     */
    public final BaseLargeWidgetView getAppWidgetViewByType(String type){

        switch (type){
            case "T4":
                return T4AppLargeWidgetView.getInstance();
            case "T5":
                return T5AppLargeWidgetView.getInstance();
            case "T6":
                return T6AppLargeWidgetView.getInstance();
            case "T3":
                return T3AppLargeWidgetView.getInstance();
            case "W5":
                return W5AppLargeWidgetView.getInstance();
            case "D4h":
            case "D4H":
                return D4hAppLargeWidgetView.getInstance();
            case "D3":
                return D3AppLargeWidgetView.getInstance();
            case "D4":
                return D4AppLargeWidgetView.getInstance();
            case "D4s":
            case "D4S":
                return D4sAppLargeWidgetView.getInstance();
            case "D4sh":
            case "D4SH":
                return D4shAppLargeWidgetView.getInstance();
            case "T7":
                return T7AppLargeWidgetView.getInstance();
            case "T7LITE":
            case "T7Lite":
            case "T7lite":
                return T7LiteAppLargeWidgetView.getInstance();
            case "W7h":
            case "W7H":
                return W7hAppLargeWidgetView.getInstance();
            case "Ctw3":
            case "CTW3":
            case "ctw3":
                return Ctw3AppLargeWidgetView.getInstance();
            default:
                return EmptyLargeWidgetView.getInstance();
        }
    }

    /**
     * initData builds a new layout for this widget id, sets up its click targets, fills it and
     * pushes it to the launcher. Its card-click setup already handles a null homeDeviceData.
     */
    public void refreshLargeAppWidget(String type, Context context, int appWidgetId, HomeDeviceData homeDeviceData) {
        //获取当前类型对应的view
        BaseLargeWidgetView baseLargeWidgetView = getAppWidgetViewByType(type);
        //调用父类方法
        baseLargeWidgetView.initData(context, appWidgetId, homeDeviceData);

    }


    public void showDeleteUI(Context context, int appWidgetId) {
        EmptyLargeWidgetView.getInstance().showDeleteWidget(context, appWidgetId, null);
    }


    public void showLoginOutUi(Context context, int appWidgetId, HomeDeviceData homeDeviceData){
        EmptyLargeWidgetView.getInstance().showLoginOutWidget(context, appWidgetId, homeDeviceData);
    }


    /**
     * If the chosen view has not run initData, its remoteViews is null and the call only logs.
     * Pass the same type as the last refresh so the lookup lands on the view that holds the
     * layout.
     */
    public void refreshAppWidgetWithRotateAnim(String type, int appWidgetId, long deviceId) {
        BaseLargeWidgetView baseLargeWidgetView = getAppWidgetViewByType(type);
        baseLargeWidgetView.refreshViewWithRotateAnim(appWidgetId, deviceId);
    }
}
