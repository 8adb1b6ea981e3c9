/*
 * Maps a device type string to the small-widget view that draws it, and routes refresh, delete,
 * logged-out and spin-animation requests to that view. refreshAppWidget and
 * refreshAppWidgetWithRotateAnim both resolve the view through getSmallWidgetViewByType, so the
 * animation depends on getting back the object whose initData built the layout. The delete and
 * logged-out screens always use the empty small view, whatever the device type. This switch covers
 * more types than the large-widget factory, so a type such as "K3" gets a real small view but only
 * the empty large one.
 */
package com.tordavia.android.activities.appwidget.factory;

import android.content.Context;

import com.tordavia.android.activities.appwidget.mode.small.AqSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.AqrSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.BaseSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.CozySmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.Ctw3SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.D1SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.D2SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.D3SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.D4HSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.D4SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.D4sHSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.D4sSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.EmptySmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.FitSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.GoSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.K2SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.K3SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.MateSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.P3SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.R2SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.T3SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.T4SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.T5SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.T6SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.T7LiteSmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.T7SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.W5SmallWidgetView;
import com.tordavia.android.activities.appwidget.mode.small.W7hSmallWidgetView;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;

public class AppWidgetFactory {
    private AppWidgetFactory(){
    }

    /**
     * Lazy singleton through a holder class: the instance is built on the first call, and class
     * initialization rules make that creation happen once across threads.
     */
    public static AppWidgetFactory getInstance(){
        return AppWidgetFactoryHolder.instance;
    }

    public static class AppWidgetFactoryHolder{
        public static final AppWidgetFactory instance = new AppWidgetFactory();
    }
    /**
     * Lookup is exact and case-sensitive. Each alias pair lists the spellings that are accepted,
     * and any other spelling (for example "cozy" or "t7LITE") gets the empty small view. A null
     * type throws NullPointerException from the String switch.
     */
    public final BaseSmallWidgetView getSmallWidgetViewByType(String type){

        switch (type){
            case "T4":
                return T4SmallWidgetView.getInstance();
            case "T5":
                return T5SmallWidgetView.getInstance();
            case "T6":
                return T6SmallWidgetView.getInstance();
            case "T3":
                return T3SmallWidgetView.getInstance();
            case "W5":
                return W5SmallWidgetView.getInstance();
            case "D4":
                return D4SmallWidgetView.getInstance();
            case "D4s":
            case "D4S":
                return D4sSmallWidgetView.getInstance();
            case "D4sh":
            case "D4SH":
                return D4sHSmallWidgetView.getInstance();
            case "D4H":
            case "D4h":
                return D4HSmallWidgetView.getInstance();
            case "D3":
                return D3SmallWidgetView.getInstance();
            case "K3":
                return K3SmallWidgetView.getInstance();
            case "R2":
                return R2SmallWidgetView.getInstance();
            case "COZY":
            case "Cozy":
                return CozySmallWidgetView.getInstance();
            case "FIT":
            case "Fit":
                return FitSmallWidgetView.getInstance();
            case "Aq":
                return AqSmallWidgetView.getInstance();
            case "Aqr":
                return AqrSmallWidgetView.getInstance();
            case "K2":
                return K2SmallWidgetView.getInstance();
            // The "Feeder" spellings map to the D1 view and the "FeederMini" spellings map to the
            // D2 view, so here the type string and the view class name differ.
            case "FEEDER":
            case "Feeder":
                return D1SmallWidgetView.getInstance();
            case "FeederMini":
            case "FEEDERMINI":
                return D2SmallWidgetView.getInstance();
            case "MATE":
            case "Mate":
                return MateSmallWidgetView.getInstance();
            case "P3":
                return P3SmallWidgetView.getInstance();
            case "T7LITE":
            case "T7Lite":
            case "T7lite":
                return T7LiteSmallWidgetView.getInstance();
            case "W7h":
            case "W7H":
                return W7hSmallWidgetView.getInstance();
            // "T7" is its own case and is separate from the three T7 Lite spellings above, so
            // "T7Lite" never reaches the T7 view.
            case "T7":
                return T7SmallWidgetView.getInstance();
            case "Ctw3":
            case "CTW3":
            case "ctw3":
                return Ctw3SmallWidgetView.getInstance();
            case "GO":
            case "Go":
                return GoSmallWidgetView.getInstance();
            default:
                return EmptySmallWidgetView.getInstance();
        }
    }

    /**
     * initData replaces the view's layout with a new one for this widget id, wires its taps, fills
     * it from homeDeviceData and pushes the result. Calling it again for the same id fully redraws
     * the widget.
     */
    public void refreshAppWidget(String type, Context context, int appWidgetId, HomeDeviceData homeDeviceData) {
        //获取当前类型对应的view
        BaseSmallWidgetView baseSmallWidgetView = getSmallWidgetViewByType(type);
        //调用父类方法
        baseSmallWidgetView.initData(context, appWidgetId, homeDeviceData);

    }


    /**
     * The delete screen needs no device data, so null is passed on, and the empty view is used
     * regardless of what type the widget showed before.
     */
    public void showDeleteUI(Context context, int appWidgetId) {
        EmptySmallWidgetView.getInstance().showDeleteWidget(context, appWidgetId, null);
    }


    /**
     * Uses the empty view for every device type, so the logged-out screen looks the same for all
     * small widgets.
     */
    public void showLoginOutUi(Context context, int appWidgetId, HomeDeviceData homeDeviceData){
        EmptySmallWidgetView.getInstance().showLoginOutWidget(context, appWidgetId, homeDeviceData);
    }


    /**
     * If the resolved view has not been through initData yet, it has no RemoteViews to animate and
     * only logs.
     */
    public void refreshAppWidgetWithRotateAnim(String type, int appWidgetId, long deviceId) {
        BaseSmallWidgetView baseSmallWidgetView = getSmallWidgetViewByType(type);
        baseSmallWidgetView.refreshViewWithRotateAnim(appWidgetId, deviceId);
    }
}
