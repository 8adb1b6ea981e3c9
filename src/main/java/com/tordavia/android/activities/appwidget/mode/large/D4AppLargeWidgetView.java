/*
 * Fills the large widget layout for a D4 feeder from a HomeDeviceData model, in the same steps as
 * the D3 view. Amounts are formatted by D4Utils.getAmountFormat with the device factor. It adds an
 * optional description line, splits the food warning into low food and empty bucket, and picks the
 * logo by color setting. A WidgetDataInfo collects the device id and the control icon's click,
 * feed and plan flags, and is passed with the model to initIconClickEvent once every field is
 * written. A missing model or data ends in setDeviceError.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.oversea.R;

public class D4AppLargeWidgetView extends BaseLargeWidgetView {

    public static D4AppLargeWidgetView getInstance() {
        return D4AppLargeWidgetView.D4Holder.instance;
    }

    @Override
    public int initRemoteView() {
        return R.layout.layout_app_large_widget_d;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData homeDeviceModel) {
        if (homeDeviceModel != null && homeDeviceModel.getData() != null) {
            setDeviceNormal();

            WidgetDataInfo info = new WidgetDataInfo();
            info.setDeviceId(homeDeviceModel.getData().getId());

            // An empty or null name falls back to the localized D4 device name.
            if (!TextUtils.isEmpty(homeDeviceModel.getData().getName())) {
                setDeviceName(homeDeviceModel.getData().getName());
            } else {
                setDeviceName(context.getResources().getString(R.string.Device_d4_name));
            }

            // Like the plan amount below, a missing daily feed counts as 0.
            int amount = homeDeviceModel.getData().getDailyFeed() != null
                    ? homeDeviceModel.getData().getDailyFeed().getRealAmount() : 0;
            // The factor is passed to the formatter with each amount and also divides that amount
            // when the unit is chosen.
            int factor = homeDeviceModel.getData().getFactor();

            String count = D4Utils.getAmountFormat(amount,
                    homeDeviceModel.getData().getFactor());
            remoteViews.setTextViewText(R.id.tv_main_data, count);

            String unitCount;

            // Integer division decides the plural. Amount 4 with factor 2 gives 2 and
            // Feeders_unit; amount 3 with factor 2 gives 1 and the singular Feeder_unit.
            if (amount / factor > 1) {
                unitCount = context.getResources().getString(R.string.Feeders_unit);
            } else {
                unitCount = context.getResources().getString(R.string.Feeder_unit);
            }
            remoteViews.setTextViewText(R.id.tv_main_data_unit, unitCount);
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.activity_yellow));
            remoteViews.setTextColor(R.id.tv_main_data_unit, ContextCompat.getColor(context, R.color.activity_yellow));

            remoteViews.setTextViewText(R.id.tv_main_data_dsc, context.getResources().getString(R.string.Feeder_amount_feeded));


            // The description line is shown only when desc is non-empty; otherwise it is hidden.
            if (!TextUtils.isEmpty(homeDeviceModel.getData().getDesc())) {
                remoteViews.setViewVisibility(R.id.tv_event_dsc, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_event_dsc, homeDeviceModel.getData().getDesc());

            } else {
                remoteViews.setViewVisibility(R.id.tv_event_dsc, View.GONE);
            }


            // Defaults used when there is no daily feed: the text "0" with the singular unit.
            String planCount = "0";
            String planCountUnit = context.getResources().getString(R.string.Feeder_unit);
            if (homeDeviceModel.getData().getDailyFeed() != null) {
                int planAmount = homeDeviceModel.getData().getDailyFeed().getPlanAmount();

                planCount = D4Utils.getAmountFormat(homeDeviceModel.getData().getDailyFeed().getPlanAmount(),
                        homeDeviceModel.getData().getFactor());
                // Same plural rule as the fed amount, e.g. planAmount 6 with factor 2 gives 3 and
                // Feeders_unit.
                if (planAmount / factor > 1) {
                    planCountUnit = context.getResources().getString(R.string.Feeders_unit);
                } else {
                    planCountUnit = context.getResources().getString(R.string.Feeder_unit);
                }
            }
            remoteViews.setTextViewText(R.id.tv_work_data1, planCount);
            remoteViews.setTextViewText(R.id.tv_work_data_unit1, planCountUnit);
            String desciccant = context.getResources().getString(R.string.D4_plan_prompt);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc1, desciccant);
            int leftDay = 0;
            String unit = "";
            // A missing status and zero days both display 0 with Unit_day; any nonzero count uses
            // Unit_days.
            if (homeDeviceModel.getData().getStatus() != null && homeDeviceModel.getData().getStatus().getDesiccantLeftDays() != 0) {
                leftDay = homeDeviceModel.getData().getStatus().getDesiccantLeftDays();
                unit = context.getResources().getString(R.string.Unit_days);
            } else {
                leftDay = 0;
                unit = context.getResources().getString(R.string.Unit_day);
            }
            remoteViews.setTextViewText(R.id.tv_work_data2, String.valueOf(leftDay));
            remoteViews.setTextViewText(R.id.tv_work_data_unit2, unit);
            desciccant = context.getResources().getString(R.string.Desiccant_left);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc2, desciccant);


            //是否分享
            boolean share = homeDeviceModel.getData().getDeviceShared(11) != null;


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
                            if ((homeDeviceModel.getData().getState() == 1 || homeDeviceModel.getData().getState() == 6)) {
                                // Food level 2 is checked before 0, so each level gets its own
                                // message. Any other level hides the warning row.
                                if (homeDeviceModel.getData().getStatus().getFood() == 2) {
                                    setDeviceRedWarn(context.getResources().getString(R.string.Food_lack));
                                } else {
                                    if ((homeDeviceModel.getData().getState() == 1 || homeDeviceModel.getData().getState() == 6)
                                            && homeDeviceModel.getData().getStatus().getFood() == 0) {
                                        setDeviceRedWarn(context.getResources().getString(R.string.Grain_bucket_empty));
                                    } else {
                                        remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
                                    }
                                }
                            } else {
                                remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
                            }
                        }
                    }
                }
            }


            // Color settings 2, 3 and 4 pick the blue, black and orange logos; any other value
            // keeps the default logo.
            int resId = R.drawable.large_home_card_d4_icon;
            switch (homeDeviceModel.getData().getColorSetting()) {
                case 2:
                    resId = R.drawable.large_home_card_d4_blue_icon;
                    break;
                case 3:
                    resId = R.drawable.large_home_card_d4_black_icon;
                    break;
                case 4:
                    resId = R.drawable.large_home_card_d4_orange_icon;
                    break;
            }

            remoteViews.setImageViewResource(R.id.iv_device_logo, resId);

            // Mode 1 is quick feed and 2 is plan, as in the D3 view. Both hide the logo just set
            // and show the control icon, using yellow images where D3 uses green.
            switch (homeDeviceModel.getData().getControlSettings()) {
                case 1:
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                    // States 2, 4 and 5 make the feed icon gray and non-clickable with feed 0.
                    if (homeDeviceModel.getData().getState() == 2 || homeDeviceModel.getData().getState() == 4 || homeDeviceModel.getData().getState() == 5) {
                        info.setClick(false);
                        info.setFeed(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_feed);
                    } else {
                        // Feeding 1 shows the feeding image with no click; otherwise the feed icon
                        // is clickable with feed 1.
                        if (homeDeviceModel.getData().getStatus().getFeeding() == 1) {
                            info.setClick(false);
                            info.setFeed(0);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_yellow_feeding);

                        } else {
                            info.setClick(true);
                            info.setFeed(1);
                            remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_yellow_feed);

                        }
                    }
                    break;
                case 2:
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                    // Plan mode is clickable with feedPlan 1 except in states 2, 4 and 5.
                    if (homeDeviceModel.getData().getState() == 2 || homeDeviceModel.getData().getState() == 4 || homeDeviceModel.getData().getState() == 5) {
                        info.setClick(false);
                        info.setFeedPlan(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_plan);
                    } else {
                        info.setClick(true);
                        info.setFeedPlan(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_yellow_plan);
                    }
                    break;
                // Other modes turn off all flags and keep the logo visible, with the icon
                // invisible.
                default:
                    info.setClick(false);
                    info.setFeedPlan(0);
                    info.setFeed(0);
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_device_logo, View.VISIBLE);
                    break;
            }
            // Called after the switch, so it receives the final click and feed flags.
            initIconClickEvent(homeDeviceModel, info);

        } else {
            // No model or no device data puts the widget into the error state with "delete".
            setDeviceError("delete");
        }
    }

    /**
     * Holds the single instance, created on first access through getInstance.
     */
    public static class D4Holder {
        @SuppressLint("StaticFieldLeak")
        public static final D4AppLargeWidgetView instance = new D4AppLargeWidgetView();
    }
}
