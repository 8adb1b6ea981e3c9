/*
 * Fills the large widget layout for a D3 feeder from a HomeDeviceData model: name, eaten weight,
 * eat count, desiccant days left, a shared label, one state-driven warning and a control icon.
 * Alongside the remote views it builds a WidgetDataInfo with the device id, whether the control
 * icon is clickable, and the feed or plan flags. After every field is set, it hands that info and
 * the model to initIconClickEvent. A missing model or data ends in setDeviceError, and the
 * instance comes from a lazily initialized holder.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.oversea.R;

public class D3AppLargeWidgetView extends BaseLargeWidgetView {


    public static D3AppLargeWidgetView getInstance() {
        return D3AppLargeWidgetView.D3Holder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_large_widget_d;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData homeDeviceModel) {

        if (homeDeviceModel != null && homeDeviceModel.getData() != null) {

            setDeviceNormal();

            // Collects click state for the control icon; the control-settings switch fills it and
            // initIconClickEvent receives it at the end.
            WidgetDataInfo info = new WidgetDataInfo();
            info.setDeviceId(homeDeviceModel.getData().getId());

            // An empty or null name falls back to the localized D3 device name.
            if (!TextUtils.isEmpty(homeDeviceModel.getData().getName())) {
                setDeviceName(homeDeviceModel.getData().getName());
            } else {
                setDeviceName(context.getResources().getString(R.string.Device_d3_name));
            }
            int data = 0;
            // A missing daily feed shows 0 grams eaten.
            if (homeDeviceModel.getData().getDailyFeed() == null) {
                data = 0;
            } else {
                data = homeDeviceModel.getData().getDailyFeed().getEatAmountTotal();
            }
            remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(data));
            remoteViews.setTextViewText(R.id.tv_main_data_unit, context.getResources().getString(R.string.Unit_g));
            remoteViews.setTextViewText(R.id.tv_main_data_dsc, context.getResources().getString(R.string.Eat_weight));

            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.new_home_card_green));
            remoteViews.setTextColor(R.id.tv_main_data_unit, ContextCompat.getColor(context, R.color.new_home_card_green));

            int count = 0;
            String unitCount = "";
            // Only a missing daily feed or an empty list uses the singular unit, so a single eat
            // time shows 1 with Unit_times.
            if (homeDeviceModel.getData().getDailyFeed() == null || homeDeviceModel.getData().getDailyFeed().getEatTimes().size() == 0) {
                count = 0;
                unitCount = context.getResources().getString(R.string.Unit_time);
            } else {
                count = homeDeviceModel.getData().getDailyFeed().getEatTimes().size();
                unitCount = context.getResources().getString(R.string.Unit_times);
            }
            remoteViews.setTextViewText(R.id.tv_work_data1, String.valueOf(count));
            remoteViews.setTextViewText(R.id.tv_work_data_unit1, unitCount);
            String desciccant = context.getResources().getString(R.string.Eat_time);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc1, desciccant);
            int leftDay = 0;
            String unit = "";
            // A missing status and zero days both display 0 with the singular Unit_day; 5 days
            // displays 5 with Unit_days.
            if (homeDeviceModel.getData().getStatus() != null && homeDeviceModel.getData().getStatus().getDesiccantLeftDays() != 0) {
                leftDay = homeDeviceModel.getData().getStatus().getDesiccantLeftDays();
                unit = context.getResources().getString(R.string.Unit_days);
            } else {
                leftDay = 0;
                unit = context.getResources().getString(R.string.Unit_day);
            }
            remoteViews.setTextViewText(R.id.tv_work_data2, String.valueOf(leftDay));
            remoteViews.setTextViewText(R.id.tv_work_data_unit2, unit);
            desciccant = context.getResources().getString(R.string.Desiccant);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc2, desciccant);
            int logoId = R.drawable.large_home_card_d3_icon;

            remoteViews.setImageViewResource(R.id.iv_device_logo, logoId);


            //是否分享
            boolean share = homeDeviceModel.getData().getDeviceShared(9) != null;


            remoteViews.setTextViewText(R.id.tv_share, context.getResources().getString(R.string.Mate_share_setting));
            remoteViews.setViewVisibility(R.id.tv_share, share ? View.VISIBLE : View.GONE);

            // 离线
            if (homeDeviceModel.getData().getState() == 2) {
                setDeviceOffline();
                //升级
            } else {
                if (homeDeviceModel.getData().getState() == 4) {
                    setDeviceUpdate();
                    //绑定异常
                } else {
                    if (homeDeviceModel.getData().getState() == 5) {
                        setDeviceRedWarn(context.getResources().getString(R.string.Cozy_error));
                        //缺少电池
                    } else {
                        if (homeDeviceModel.getData().getStatus().getBatteryStatus() == 2) {
                            setDeviceRedWarn(context.getResources().getString(R.string.Battery_lack));
                            //缺粮
                        } else {
                            if (homeDeviceModel.getData().getState() == 1 || homeDeviceModel.getData().getState() == 6) {
                                if (homeDeviceModel.getData().getStatus().getFood() == 0 || homeDeviceModel.getData().getStatus().getFood() == 1) {
                                    setDeviceRedWarn(context.getResources().getString(R.string.Food_lack));
                                } else {
                                    remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
                                }
                            } else {
                                remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
                            }
                        }
                    }
                }
            }


            //   1 快捷喂食模式 2 计划模式
            switch (homeDeviceModel.getData().getControlSettings()) {
                case 1:
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                    // States 2, 4 and 5 give a gray, non-clickable feed icon with feed 0, whatever
                    // the feeding status.
                    if (homeDeviceModel.getData().getState() == 2 || homeDeviceModel.getData().getState() == 4 || homeDeviceModel.getData().getState() == 5) {
                        info.setClick(false);
                        info.setFeed(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_feed);
                    } else {

                        // While feeding is 1 the icon shows the feeding image and is not
                        // clickable; otherwise it is clickable and feed is set to 1.
                        if (homeDeviceModel.getData().getStatus().getFeeding() == 1) {
                            info.setClick(false);
                            info.setFeed(0);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_green_feeding);

                        } else {
                            info.setClick(true);
                            info.setFeed(1);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_green_feed);

                        }
                    }
                    break;
                case 2:
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                    if (homeDeviceModel.getData().getState() == 2 || homeDeviceModel.getData().getState() == 4 || homeDeviceModel.getData().getState() == 5) {
                        info.setClick(false);
                        info.setFeedPlan(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_plan);
                    } else {
                        // Outside states 2, 4 and 5, plan mode is clickable with feedPlan 1.
                        info.setClick(true);
                        info.setFeedPlan(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_green_plan);
                    }
                    break;
                default:
                    // For modes other than 1 and 2, click, feedPlan and feed are all set off.
                    info.setClick(false);
                    info.setFeedPlan(0);
                    info.setFeed(0);
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_device_logo, View.VISIBLE);
                    break;
            }
            // Runs last, so it receives the flags the switch decided.
            initIconClickEvent(homeDeviceModel, info);

        } else {
            // No model or no device data puts the widget into the error state with "delete".
            setDeviceError("delete");
        }

    }

    /**
     * Holds the single instance, created when this class is first initialized through getInstance.
     */
    public static class D3Holder {
        @SuppressLint("StaticFieldLeak")
        public static final D3AppLargeWidgetView instance = new D3AppLargeWidgetView();
    }
}
