/*
 * Fills the large home-screen widget for a feeder with two food amounts, writing into the
 * inherited remoteViews. setDeviceData writes the name and today's eat count, an optional
 * description, and two work figures: the summed real amounts and the desiccant days left. It then
 * adds the logo, a share tag, one warning banner chosen by priority, and a control icon chosen by
 * controlSettings. The resulting WidgetDataInfo is handed to initIconClickEvent last.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.oversea.R;

public class D4sAppLargeWidgetView extends BaseLargeWidgetView {

    /**
     * Holder idiom: the singleton is created on the first read of instance, and all callers share
     * it and its widget fields.
     */
    public static class D4sHolder {
        @SuppressLint("StaticFieldLeak")
        public static final D4sAppLargeWidgetView instance = new D4sAppLargeWidgetView();
    }

    public static D4sAppLargeWidgetView getInstance() {
        return D4sHolder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_large_widget_d;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceInfo) {
        // With no device or no data, only the error state is shown and nothing else is written.
        if (deviceInfo == null || deviceInfo.getData() == null) {
            setDeviceError("delete");
            return;
        }
        setDeviceNormal();
        WidgetDataInfo widgetDataInfo = new WidgetDataInfo();
        widgetDataInfo.setDeviceId(deviceInfo.getData().getId());
        if (!TextUtils.isEmpty(deviceInfo.getData().getName())) {
            setDeviceName(deviceInfo.getData().getName());
        } else {
            setDeviceName(context.getResources().getString(R.string.Device_d4s_name));
        }
        //今日喂食次数
        int mainData = deviceInfo.getData().getDailyFeed() == null ? 0 : deviceInfo.getData().getDailyFeed().getEatCount();
        remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(mainData));
        String mainUnit = mainData > 1 ? context.getResources().getString(R.string.Unit_times) : context.getResources().getString(R.string.Unit_time);
        remoteViews.setTextViewText(R.id.tv_main_data_unit, mainUnit);
        remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.activity_yellow));
        remoteViews.setTextColor(R.id.tv_main_data_unit, ContextCompat.getColor(context, R.color.activity_yellow));
        String mainDsc = context.getResources().getString(R.string.Eat_time);
        remoteViews.setTextViewText(R.id.tv_main_data_dsc, mainDsc);

        // The description line appears only for a non-empty desc; otherwise it is removed from the
        // layout.
        if (!TextUtils.isEmpty(deviceInfo.getData().getDesc())) {
            remoteViews.setViewVisibility(R.id.tv_event_dsc, View.VISIBLE);
            remoteViews.setTextViewText(R.id.tv_event_dsc, deviceInfo.getData().getDesc());
        } else {
            remoteViews.setViewVisibility(R.id.tv_event_dsc, View.GONE);
        }


        //工作数据1
        int mainData1 = 0;
        String mainUnit1 = context.getResources().getString(R.string.D4s_feeder_unit);
        // The figure is realAmount1 plus realAmount2, for example 1 + 2 = 3, which takes
        // D4s_feeders_unit; a total of 0 or 1 keeps the singular unit. Without dailyFeed it shows
        // 0.
        if (deviceInfo.getData().getDailyFeed() != null) {
            mainData1 = deviceInfo.getData().getDailyFeed().getRealAmount1() + deviceInfo.getData().getDailyFeed().getRealAmount2();
            mainUnit1 = mainData1 > 1 ? context.getResources().getString(R.string.D4s_feeders_unit) : context.getResources().getString(R.string.D4s_feeder_unit);
        }
        remoteViews.setTextViewText(R.id.tv_work_data1, String.valueOf(mainData1));
        remoteViews.setTextViewText(R.id.tv_work_data_unit1, mainUnit1);
        String mainDsc1 = context.getResources().getString(R.string.Feed_times);
        remoteViews.setTextViewText(R.id.tv_work_data_dsc1, mainDsc1);

        //工作数据2
        int mainData2 = 0;
        String mainUnit2 = context.getResources().getString(R.string.Unit_day);
        // A null status or 0 days shows 0 with Unit_day. Any other count shows the count with
        // Unit_days, so 1 gives "1" with Unit_days.
        if (deviceInfo.getData().getStatus() != null && deviceInfo.getData().getStatus().getDesiccantLeftDays() != 0) {
            mainData2 = deviceInfo.getData().getStatus().getDesiccantLeftDays();
            mainUnit2 = context.getResources().getString(R.string.Unit_days);
        }
        remoteViews.setTextViewText(R.id.tv_work_data2, String.valueOf(mainData2));
        remoteViews.setTextViewText(R.id.tv_work_data_unit2, mainUnit2);
        String mainDsc2 = context.getResources().getString(R.string.Desiccant);
        remoteViews.setTextViewText(R.id.tv_work_data_dsc2, mainDsc2);


        remoteViews.setImageViewResource(R.id.iv_device_logo, R.drawable.large_home_card_d4s_icon);
        // The share tag is visible only when getDeviceShared(20) returns an object.
        boolean isShared = deviceInfo.getData().getDeviceShared(20) != null;
        remoteViews.setTextViewText(R.id.tv_share, context.getResources().getString(R.string.Mate_share_setting));
        remoteViews.setViewVisibility(R.id.tv_share, isShared ? View.VISIBLE : View.GONE);
        int state = deviceInfo.getData().getState();
        // Banner priority: state 2 offline, state 4 update, state 5 error, then battery status 2.
        // Food lack shows only in state 1 or 6 when either food1 or food2 is 0. In every other
        // case the warning row is hidden.
        if (state == 2) {
            setDeviceOffline();
        } else if (state == 4) {
            setDeviceUpdate();
        } else if (state == 5) {
            String errorState = context.getResources().getString(R.string.Cozy_error);
            setDeviceRedWarn(errorState);
        } else if (deviceInfo.getData().getStatus().getBatteryStatus() == 2) {
            String batteryMode = context.getResources().getString(R.string.Battery_lack);
            setDeviceRedWarn(batteryMode);
        } else if ((state == 1 || state == 6) && (deviceInfo.getData().getStatus().getFood1() == 0 || deviceInfo.getData().getStatus().getFood2() == 0)) {
            String foodLack = context.getResources().getString(R.string.Food_lack);
            setDeviceRedWarn(foodLack);
        } else {
            remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
        }

        int settingControl = deviceInfo.getData().getControlSettings();
        // Cases 1 and 2 show the control in place of the logo. The default case uses INVISIBLE,
        // which keeps the control's layout space, and shows the logo instead.
        switch (settingControl) {
            case 1:
                remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                if (state == 2 || state == 4 || state == 5) {
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setFeed(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_feed);
                } else {
                    // While feeding is 1 the button shows the feeding icon but is not clickable;
                    // other feeding values allow a feed.
                    if (deviceInfo.getData().getStatus().getFeeding() == 1) {
                        widgetDataInfo.setClick(false);
                        widgetDataInfo.setFeed(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_yellow_feeding);
                    } else {
                        widgetDataInfo.setClick(true);
                        widgetDataInfo.setFeed(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_yellow_feed);
                    }
                }
                break;
            case 2:
                remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                if (state == 2 || state == 4 || state == 5) {
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setFeedPlan(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_plan);
                } else {
                    widgetDataInfo.setClick(true);
                    widgetDataInfo.setFeedPlan(1);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_yellow_plan);
                }
                break;
            default:
                widgetDataInfo.setClick(false);
                widgetDataInfo.setFeed(0);
                widgetDataInfo.setFeedPlan(0);
                remoteViews.setViewVisibility(R.id.iv_control_img, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.VISIBLE);
                break;
        }

        // Runs after the switch so the click flags are final.
        initIconClickEvent(deviceInfo, widgetDataInfo);
    }
}
