/*
 * Binds a CTW3 device card. The constructor sets up the BleTimeView as a time-point strip labelled
 * at 0, 8, 16 and 24 hours. updateData fills in the name, the time points and their count, the
 * loading state, the red dot and one status line. The status line comes from the locally stored
 * CTW3Record plus fields of the card data, checked in a fixed priority order. A card id of -1
 * shows the tv_virtual_device label instead and hides the state frame, red dot and loading icon.
 * startLoad and stopLoad swap the time view with a rotating loading icon.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class CTW3HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    /**
     * Frame behind the state text; its background turns red for warning states and is transparent
     * otherwise.
     */
    public FrameLayout flState;
    public TextView tvVirtualDevice;
    public ImageView ivLoading;
    public TextView tvTime;
    public TextView tvTimePrompt;
    public BleTimeView ctw3TimeView;
    public final Context context;

    public CTW3HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvVirtualDevice = itemView.findViewById(R.id.tv_virtual_device);
        ivLoading = itemView.findViewById(R.id.iv_loading);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);
        ctw3TimeView = itemView.findViewById(R.id.ctw3_time_view);
        // Progress height and text size are converted from dp to px, for example 1dp and 7dp
        // become 3 px and 21 px at density 3.
        ctw3TimeView.setProgressHeight(ArmsUtils.dip2px(context, 1));
        ctw3TimeView.setTextSize(ArmsUtils.dip2px(context,7));
        ctw3TimeView.setMode(BleTimeView.Mode.TIME_POINT);
        flState = itemView.findViewById(R.id.fl_state_bg);
        // Axis labels are built as the number followed by the localized short hour unit.
        List<String> maxTimeIndex = new ArrayList<>();
        maxTimeIndex.add("0"+context.getResources().getString(R.string.Unit_hours_short));
        maxTimeIndex.add("8"+context.getResources().getString(R.string.Unit_hours_short));
        maxTimeIndex.add("16"+context.getResources().getString(R.string.Unit_hours_short));
        maxTimeIndex.add("24"+context.getResources().getString(R.string.Unit_hours_short));
        ctw3TimeView.setMaxTimeIndex(maxTimeIndex);
        // Hidden by default; updateData shows it only for the card with id -1.
        tvVirtualDevice.setVisibility(View.GONE);
    }

    @Override
    public void updateData(HomeDeviceData deviceCard) {
        // Background, colour, text and drawable are reset at the start of each bind because
        // recycled holders keep earlier values; later branches may turn them red again.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceName.setText(deviceCard.getData().getName());
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        tvDeviceState.setBackground(new ColorDrawable(Color.TRANSPARENT));
        ctw3TimeView.setPointIcon(R.drawable.home_iten_blue_flag_icon);
        ctw3TimeView.setPointIcons(R.drawable.home_iten_blue_flag_icons);
        ArrayList<Integer> timesData = deviceCard.getData().getData();
        List<TimeViewResult> resultList = new ArrayList<>();
        // With null data the time view is given an empty list and tvTime shows 0.
        if (timesData != null) {
            for (int i = 0; i < timesData.size(); i++) {
                // Each value is divided by 60 with integer division and used as both start and end
                // of the point. For example, 500 becomes 8 for both.
                resultList.add(new TimeViewResult(timesData.get(i) / 60, timesData.get(i) / 60));
            }
        }
        ctw3TimeView.setTimeDataList(resultList);
        // Shows the number of entries, not their sum.
        tvTime.setText(String.valueOf(resultList.size()));
        if (deviceCard.getData().isLoading()) {
            startLoad();
        } else {
            stopLoad();
        }


        // The red dot comes from the device's update check. For real devices it is set again in
        // the id branch below, and the id -1 branch hides it.
        ivRedPoint.setVisibility(DeviceCenterUtils.isCTW3NeedOtaById(deviceCard.getId()) ? View.VISIBLE : View.GONE);
        tvDeviceState.setText("");
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceCard.getId());
        // Without a stored record, the state text, icon and background keep the values set above.
        if (ctw3Record != null) {
            // Only the first matching case sets the status, in this order: breakdown warning from
            // the stored record (1 power error, 4 pump uninstalled, any other non-zero value a
            // generic error), then module status 1, power status 0, lack warning 1, non-zero low
            // battery, and finally the run and suspend state. All cases except power-off and the
            // final one use the red background and warning icon.
            if (ctw3Record.getBreakdownWarning() != 0) {
                if (ctw3Record.getBreakdownWarning() == 1) {
                    tvDeviceState.setText(R.string.HG_err_power_title);
                } else if (ctw3Record.getBreakdownWarning() == 4) {
                    tvDeviceState.setText(R.string.Ctw3_pump_uninstall);
                } else {
                    tvDeviceState.setText(R.string.Ctw3_device_err);
                }
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (deviceCard.getData().getModuleStatus() == 1) {
                tvDeviceState.setText(context.getResources().getString(R.string.Control_module_no_installed));
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (deviceCard.getData().getStatus().getPowerStatus() == 0) {
                // Power-off uses the neutral transparent look with no icon.
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                tvDeviceState.setText(context.getResources().getString(R.string.Power_off));
            } else if (deviceCard.getData().getLackWarning() == 1) {
                tvDeviceState.setText(R.string.Water_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (deviceCard.getData().getLowBattery() != 0) {
                tvDeviceState.setText(R.string.Notify_lowbattery);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                // Run status 1 shows working. Otherwise suspend status 0 shows pausing and any
                // other value shows dormancy.
                if (deviceCard.getData().getStatus().getRunStatus() == 1) {
                    tvDeviceState.setText(context.getResources().getString(R.string.State_working));
                } else {
                    if (deviceCard.getData().getStatus().getSuspendStatus() == 0) {
                        tvDeviceState.setText(context.getResources().getString(R.string.State_pausing));
                    } else {
                        tvDeviceState.setText(context.getResources().getString(R.string.State_dormancying));
                    }
                }
            }
        }
        // For id -1, stopLoad overrides any loading flag set above. The state text is set to
        // working even though the state view is hidden.
        if (deviceCard.getId() == -1) {
            stopLoad();
            tvVirtualDevice.setVisibility(View.VISIBLE);
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceState.setVisibility(View.GONE);
            flState.setVisibility(View.GONE);
            tvDeviceState.setText(context.getResources().getString(R.string.State_working));
            tvDeviceName.setText(context.getResources().getString(R.string.Device_ctw3_name));
        } else {
            // Real devices make the state frame and text visible again, since a recycled holder
            // may have hidden them for id -1.
            flState.setVisibility(View.VISIBLE);
            tvVirtualDevice.setVisibility(View.GONE);
            ivRedPoint.setVisibility(DeviceCenterUtils.isCTW3NeedOtaById(deviceCard.getId()) ? View.VISIBLE : View.GONE);
            tvDeviceState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The time view is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * loading icon spins.
     */
    public void startLoad() {
        ivLoading.setVisibility(View.VISIBLE);
        ctw3TimeView.setVisibility(View.INVISIBLE);
        ivLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim));
    }

    public void stopLoad() {
        // The rotation is cleared before hiding so the icon does not keep animating while
        // invisible.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        ctw3TimeView.setVisibility(View.VISIBLE);
    }
}
