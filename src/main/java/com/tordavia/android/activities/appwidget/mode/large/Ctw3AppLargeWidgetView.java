/*
 * Fills the large home-screen widget layout for a CTW3 device from a HomeDeviceData model and the
 * CTW3Record looked up by the device id. setDeviceData writes a drink count, one warning or
 * run-state line, the event text, the logo and the filter percentage into the inherited
 * remoteViews, calling base-class helpers for the name and warning states. A missing model or data
 * ends in setDeviceError. A missing record stops after a gray Disconnect warning.
 */
package com.tordavia.android.activities.appwidget.mode.large;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class Ctw3AppLargeWidgetView extends BaseLargeWidgetView {

    public static Ctw3AppLargeWidgetView getInstance() {
        return Ctw3AppLargeWidgetView.Ctw3Holder.instance;
    }


    @Override
    public int initRemoteView() {
        return R.layout.layout_app_large_widget_w;
    }

    @Override
    public void setDeviceData(Context context, HomeDeviceData collarDeviceData) {

        if (collarDeviceData != null && collarDeviceData.getData() != null) {

            setDeviceNormal();
            setDeviceName(collarDeviceData.getData().getName());
            CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(collarDeviceData.getData().getId());

            // Without a record there is no breakdown or filter data. The method shows a gray
            // Disconnect warning and returns before any count, warning, logo or filter value is
            // written.
            if (record == null) {
                setDeviceGrayWarn(context.getResources().getString(R.string.Disconnect));
                return;
            }

            ArrayList<Integer> deepTimes = collarDeviceData.getData().getData();
            List<TimeViewResult> results = new ArrayList<>();
            if (deepTimes != null) {
                for (int i = 0; i < deepTimes.size(); i++) {
                    // Each entry becomes a TimeViewResult with both values set to the entry
                    // divided by 60 in integer arithmetic, e.g. 150 gives 2. Only the size of the
                    // list is read afterwards.
                    TimeViewResult r = new TimeViewResult(deepTimes.get(i) / 60, deepTimes.get(i) / 60);
                    results.add(r);
                }
            }
            int count = results.size();
            String unitCount = "";
            // The plural unit is used only above one: 0 or 1 entries give Unit_time, and 2 or more
            // give Unit_times.
            if (count > 1) {
                unitCount = context.getResources().getString(R.string.Unit_times);
            } else {
                unitCount = context.getResources().getString(R.string.Unit_time);
            }
            remoteViews.setTextViewText(R.id.tv_main_data, String.valueOf(count));
            remoteViews.setTextViewText(R.id.tv_main_data_unit, unitCount);
            remoteViews.setTextViewText(R.id.tv_main_data_dsc, context.getResources().getString(R.string.Drink_water_times));

            String msg = "";
            // Warnings are checked in a fixed order: breakdown code, control module status 1,
            // power status 0, water lack, then low battery. Only the first match is shown, and msg
            // stays empty, so the event text is cleared.
            if (record.getBreakdownWarning() != 0) {

                // Breakdown codes 1 and 4 have their own messages; any other nonzero code falls
                // back to the generic device error.
                switch (record.getBreakdownWarning()) {
                    case 1:
                        setDeviceRedWarn(context.getResources().getString(R.string.HG_err_power_title));
                        break;
                    case 4:
                        setDeviceRedWarn(context.getResources().getString(R.string.Ctw3_pump_uninstall));
                        break;
                    default:
                        setDeviceRedWarn(context.getResources().getString(R.string.Ctw3_device_err));
                        break;
                }

            }else if(collarDeviceData.getData().getModuleStatus()==1){
              setDeviceRedWarn(context.getResources().getString(R.string.Control_module_no_installed));
            } else if (collarDeviceData.getData().getStatus()!=null&&collarDeviceData.getData().getStatus().getPowerStatus() == 0) {
                setDeviceGrayWarn(context.getResources().getString(R.string.Power_off));
            } else if (collarDeviceData.getData().getStatus()!=null&&collarDeviceData.getData().getLackWarning() == 1) {
                // Water lack also replaces the drink count with dashes and empties its unit and
                // description.
                remoteViews.setTextViewText(R.id.tv_main_data, "- -");
                remoteViews.setTextViewText(R.id.tv_main_data_unit, "");
                remoteViews.setTextViewText(R.id.tv_main_data_dsc, "");
                setDeviceRedWarn(context.getResources().getString(R.string.Water_lack));
            } else if (collarDeviceData.getData().getLowBattery() != 0) {
                setDeviceRedWarn(context.getResources().getString(R.string.Notify_lowbattery));
            } else {
                // No warning applies, so the warning row is hidden and msg takes the run state.
                // With a null status, msg stays empty.
                remoteViews.setViewVisibility(R.id.ll_warn, View.GONE);
            	if(collarDeviceData.getData().getStatus()!=null) {
                    if (collarDeviceData.getData().getStatus().getRunStatus() == 1) {//工作
                        msg = context.getResources().getString(R.string.State_working);
                    }else{
                        // When not running, suspend status 0 means paused and any other value
                        // means dormant.
                        if(collarDeviceData.getData().getStatus().getSuspendStatus()==0){
                            msg=context.getResources().getString(R.string.State_pausing);//暂停
                        }else{
                            msg=context.getResources().getString(R.string.State_dormancying);//休眠
                        }
                    }
                }
            }

            remoteViews.setTextViewText(R.id.tv_event_dsc, msg);

            int logoId = R.drawable.large_home_card_ctw3_icon;
            remoteViews.setImageViewResource(R.id.iv_device_logo, logoId);

            int deoUsePercent = record.getFilterPercent();
            // Above 10 percent the value uses the normal text color and the warning icon is
            // hidden. At 10 or below, the value and % turn red and the icon is shown.
            if (deoUsePercent > 10) {
                remoteViews.setTextColor(R.id.tv_work_data1, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setTextColor(R.id.tv_work_data_unit1, ContextCompat.getColor(context, R.color.common_text));
                remoteViews.setViewVisibility(R.id.iv_warn1, View.GONE);
            } else {
                remoteViews.setTextColor(R.id.tv_work_data1, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setTextColor(R.id.tv_work_data_unit1, ContextCompat.getColor(context, R.color.home_device_card_red));
                remoteViews.setViewVisibility(R.id.iv_warn1, View.VISIBLE);
            }
            remoteViews.setTextViewText(R.id.tv_work_data1, String.valueOf(deoUsePercent));
            remoteViews.setTextViewText(R.id.tv_work_data_unit1, "%");
            remoteViews.setTextViewText(R.id.tv_work_data_dsc1, context.getResources().getString(R.string.Residual_filter_element));


        }else{
            // No model or no device data puts the widget into the error state with the "delete"
            // argument.
            setDeviceError("delete");
        }

    }

    /**
     * Lazy holder: instance is built when this class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class Ctw3Holder {
        @SuppressLint("StaticFieldLeak")
        public static final Ctw3AppLargeWidgetView instance = new Ctw3AppLargeWidgetView();
    }
}
