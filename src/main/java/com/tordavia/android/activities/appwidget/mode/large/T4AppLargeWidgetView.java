/*
 * Fills the same large-widget layout as the T3 view, this time for one T4 device, in the same
 * order: normal look, name, trip count, two work-data tiles, one prioritised warning, then the
 * control icon and the WidgetDataInfo passed to initIconClickEvent. The first tile here shows
 * deodorant days left. A T4Record, fetched through T4Utils by the record's id, decides whether the
 * second tile and the deodorization control appear. Type code 2 picks a second logo, and the
 * warning chain adds a box-not-installed case and the status's own error message.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4AppLargeWidgetView extends BaseLargeWidgetView {

    /**
     * Holder idiom: the single instance is built by JVM class initialisation the first time this
     * class is touched.
     */
    public static class T4Holder {
        @SuppressLint("StaticFieldLeak")
        public final static T4AppLargeWidgetView instance = new T4AppLargeWidgetView();
    }

    /**
     * Every caller gets this one shared object.
     */
    public static T4AppLargeWidgetView getInstance() {
        return T4Holder.instance;
    }

    @Override
    public int initRemoteView() {
        // This is the same layout the T3 view uses, so the view ids below match those written
        // there.
        return R.layout.layout_app_large_widget_t;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData deviceRecords) {
        // With a null record or payload, only the "delete" error state is set.
        if (deviceRecords != null && deviceRecords.getData() != null) {
            // Resets to the normal look before any warning below can override it.
            setDeviceNormal();
            WidgetDataInfo widgetDataInfo = new WidgetDataInfo();
            widgetDataInfo.setDeviceId(deviceRecords.getData().getId());
            if (!TextUtils.isEmpty(deviceRecords.getData().getName())) {
                setDeviceName(deviceRecords.getData().getName());
            } else {
                // A null or empty name falls back to the localized T4 default.
                setDeviceName(context.getResources().getString(R.string.Device_t4_name));
            }
            ArrayList<Integer> list = deviceRecords.getData().getData();
            List<TimeViewResult> resultList = new ArrayList<>();
            // A null list gives a count of 0. Only the size of resultList is used.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    resultList.add(new TimeViewResult(list.get(i) / 60, list.get(i) / 60));
                }
            }

            int count = resultList.size();
            remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(count));
            String countStr;
            // For example, 2 entries show "2" with Unit_times, while 0 or 1 entry uses Unit_time.
            if (count > 1) {
                countStr = context.getResources().getString(R.string.Unit_times);
            } else {
                countStr = context.getResources().getString(R.string.Unit_time);
            }
            remoteViews.setTextViewText(R.id.tv_main_data_unit, countStr);
            remoteViews.setTextColor(R.id.tv_main_data, ContextCompat.getColor(context, R.color.new_home_card_blue));
            remoteViews.setTextColor(R.id.tv_main_data_unit, ContextCompat.getColor(context, R.color.new_home_card_blue));
            remoteViews.setTextViewText(R.id.tv_main_data_dsc, context.getResources().getString(R.string.Number_of_toilet_trips));

            int deodorantDay = 0;
            String unit = "";
            // Days show only when a status exists and the count is above 0. For example, 5 gives
            // "5" with Unit_days in the normal colour, and even 1 uses Unit_days. A null status, 0
            // or a negative count shows "0" with Unit_day in red and iv_warn1 visible.
            if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getDeodorantLeftDays() > 0) {
                deodorantDay = deviceRecords.getData().getStatus().getDeodorantLeftDays();
                unit = context.getResources().getString(R.string.Unit_days);
                remoteViews.setTextColor(R.id.tv_work_data1, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setTextColor(R.id.tv_work_data_unit1, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setViewVisibility(R.id.iv_warn1, View.GONE);
            } else {
                deodorantDay = 0;
                unit = context.getResources().getString(R.string.Unit_day);
                remoteViews.setTextColor(R.id.tv_work_data1, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setTextColor(R.id.tv_work_data_unit1, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setViewVisibility(R.id.iv_warn1, View.VISIBLE);
            }
            remoteViews.setTextViewText(R.id.tv_work_data1, String.valueOf(deodorantDay));
            remoteViews.setTextViewText(R.id.tv_work_data_unit1, unit);
            String adequateStr = context.getResources().getString(R.string.Deodoration_block);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc1, adequateStr);
            // A null status counts as a shortage, so the tile turns red and shows its warning
            // icon.
            if (deviceRecords.getData().getStatus() != null && !deviceRecords.getData().getStatus().isLiquidLack()) {
                remoteViews.setTextColor(R.id.tv_work_data2, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setTextViewText(R.id.tv_work_data2, context.getResources().getString(R.string.T4_sand_adequate));
                remoteViews.setViewVisibility(R.id.iv_warn2, View.GONE);
            } else {
                remoteViews.setTextColor(R.id.tv_work_data2, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setTextViewText(R.id.tv_work_data2, context.getResources().getString(R.string.T4_sand_insufficient));
                remoteViews.setViewVisibility(R.id.iv_warn2, View.VISIBLE);
            }
            String deodorantStr = context.getResources().getString(R.string.K2_deodorization);
            remoteViews.setTextViewText(R.id.tv_work_data_dsc2, deodorantStr);
            // The lookup uses deviceRecords.getId(), the outer record's id, rather than the
            // payload id put into widgetDataInfo. The result is reused in the setting-2 branch
            // below.
            T4Record record = T4Utils.getT4RecordByDeviceId(deviceRecords.getId());
            // The second tile appears only for a stored record with a non-zero K3 id. A missing
            // record hides it.
            if (record != null && record.getK3Id() != 0) {
                remoteViews.setViewVisibility(R.id.ll_work_data2, View.VISIBLE);
            } else {
                remoteViews.setViewVisibility(R.id.ll_work_data2, View.GONE);
            }
            // Type code 2 selects the alternate logo. Every other value uses the standard T4 logo.
            if (deviceRecords.getData().getTypeCode() == 2) {
                remoteViews.setImageViewResource(R.id.iv_device_logo, R.drawable.large_home_card_t4_2_icon);
            } else {
                remoteViews.setImageViewResource(R.id.iv_device_logo, R.drawable.large_home_card_t4_icon);
            }
            // The share label shows only when getDeviceShared(15) returns an entry.
            boolean isShare = deviceRecords.getData().getDeviceShared(15) != null;
            remoteViews.setTextViewText(R.id.tv_share, context.getResources().getString(R.string.Mate_share_setting));

            remoteViews.setViewVisibility(R.id.tv_share, isShare ? View.VISIBLE : View.GONE);
            int errorType = deviceRecords.getData().getState();
            // Only the first match applies, in this order: state 2, power 0, OTA flag 1, state 4,
            // box full, box state 0, then a non-null error message. For example, a device powered
            // off with its box missing shows only Power_off.
            if (errorType == 2) {
                setDeviceOffline();
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getPower() == 0) {
                setDeviceRedWarn(context.getResources().getString(R.string.Power_off));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getOta() == 1) {
                setDeviceUpdate();
            } else if (errorType == 4) {
                setDeviceRedWarn(context.getResources().getString(R.string.Cozy_error));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().isBoxFull()) {
                setDeviceRedWarn(context.getResources().getString(R.string.Box_is_full));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getBoxState() == 0) {
                setDeviceRedWarn(context.getResources().getString(R.string.T4_box_not_install));
            } else if (deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getErrorMsg() != null) {
                setDeviceRedWarn(deviceRecords.getData().getStatus().getErrorMsg());
            } else {
                // No condition matched, so the warning row is hidden.
                remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
            }

            int setting = deviceRecords.getData().getControlSettings();
            // Any setting other than 1 or 2 shows the logo in place of the control, with the click
            // off and both action values at 0.
            if (setting != 1 && setting != 2) {
                widgetDataInfo.setClick(false);
                widgetDataInfo.setClear(0);
                widgetDataInfo.setDeodorization(0);
                remoteViews.setViewVisibility(R.id.iv_control_img, View.INVISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.VISIBLE);
            } else if (setting == 1) {
                remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                // The control is live only when the state is not 2 or 4, a status exists, power is
                // not 0 and the OTA flag is not 1. The status null check has to stay ahead of the
                // getters that follow.
                if (errorType != 2 && errorType != 4
                        && deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getPower() != 0
                        && deviceRecords.getData().getStatus().getOta() != 1) {
                    // Work mode 0 means cleaning is in progress, so there is no click. A null work
                    // state or any other mode enables a clean with clear set to 1.
                    if (deviceRecords.getData().getStatus().getWorkState() != null
                            && deviceRecords.getData().getStatus().getWorkState().getWorkMode() == 0) {
                        widgetDataInfo.setClick(false);
                        widgetDataInfo.setClear(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_clearing);
                    } else {
                        widgetDataInfo.setClick(true);
                        widgetDataInfo.setClear(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_clear);
                    }
                } else {
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setClear(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_clear);
                }
            } else if (setting == 2) {
                remoteViews.setViewVisibility(R.id.iv_control_img, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_device_logo, View.GONE);
                // The same live-device test as the cleaning branch applies before the
                // deodorization click can be offered.
                if (errorType != 2 && errorType != 4
                        && deviceRecords.getData().getStatus() != null && deviceRecords.getData().getStatus().getPower() != 0
                        && deviceRecords.getData().getStatus().getOta() != 1) {
                    // A non-null refresh state marks deodorization as running. Otherwise the click
                    // is enabled with deodorization set to 1.
                    if (deviceRecords.getData().getStatus().getRefreshState() != null) {
                        widgetDataInfo.setClick(false);
                        widgetDataInfo.setDeodorization(0);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_deodorizating);
                    } else {
                        widgetDataInfo.setClick(true);
                        widgetDataInfo.setDeodorization(1);
                        remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_blue_deodorization);
                    }
                } else {
                    widgetDataInfo.setClick(false);
                    widgetDataInfo.setDeodorization(0);
                    remoteViews.setImageViewResource(R.id.iv_control_img, R.drawable.icon_widget_gray_deodorization);
                }
                // Runs after the icon is picked. With no record or a K3 id of 0, it hides the
                // control again and shows the logo, overriding the visibility set at the top of
                // this branch. The flags in widgetDataInfo stay as set above.
                if (record == null || record.getK3Id() == 0) {
                    remoteViews.setViewVisibility(R.id.iv_control_img, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.iv_device_logo, View.VISIBLE);
                }
            }
            // Called last so it receives the flags from whichever branch ran.
            initIconClickEvent(deviceRecords, widgetDataInfo);
        } else {
            setDeviceError("delete");
        }
    }
}
