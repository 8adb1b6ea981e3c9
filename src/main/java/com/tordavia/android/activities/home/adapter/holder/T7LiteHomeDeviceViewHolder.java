/*
 * Binds a T7 Lite home device card: it shows the name, a status label whose text, icon and
 * background come from the device's state and status fields, and a time view of recorded points
 * with their count. The constructor finds the child views and sets up the time view once, with a
 * thin progress line, small text, time-point mode and four axis labels. updateData first resets
 * the styling, then walks a fixed priority of status checks, then fills the time view and swaps it
 * with a spinning loading image when the data is loading. The error-code helpers sort the status
 * error string for those checks.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T7LiteHomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    public final Context context;
    /**
     * Max line count taken from the layout, kept so a bind can restore it after another bind
     * forced the name to one line.
     */
    private final int nameMaxLines;
    public ImageView ivLoading;
    public BleTimeView bleTimeView;
    public FrameLayout flState;
    public TextView tvTimePrompt;
    public TextView tvAmount;

    public T7LiteHomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameMaxLines = tvDeviceName.getMaxLines();
        ivLoading = itemView.findViewById(R.id.iv_loading);
        tvAmount = itemView.findViewById(R.id.tv_amount);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);
        bleTimeView = itemView.findViewById(R.id.ble_time_view);
        // Progress height and text size are given in dp and turned into pixels for the current
        // screen.
        bleTimeView.setProgressHeight(ArmsUtils.dip2px(context, 1));
        bleTimeView.setTextSize(ArmsUtils.dip2px(context, 7));
        bleTimeView.setMode(BleTimeView.Mode.TIME_POINT);
        flState = itemView.findViewById(R.id.fl_state_bg);
        // Four evenly spaced axis marks, 0, 8, 16 and 24, each followed by the localized short
        // hour unit.
        List<String> list = new ArrayList<>();
        list.add("0" +context.getResources().getString(R.string.Unit_hour_short));
        list.add("8" +context.getResources().getString(R.string.Unit_hour_short));
        list.add("16" +context.getResources().getString(R.string.Unit_hour_short));
        list.add("24" +context.getResources().getString(R.string.Unit_hour_short));
        bleTimeView.setMaxTimeIndex(list);
    }

    @Override
    public void updateData(HomeDeviceData t) {
        // Background and text colour are reset on every bind because the later branches change
        // them only in some cases, so an earlier offline or error style would otherwise stay.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        // Red point shows when this device id needs an OTA; the branch below hides it again when
        // getDeviceShared(31) is non-null.
        ivRedPoint.setVisibility(DeviceCenterUtils.isT7LiteNeedOtaById(t.getId()) ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(t.getShared() == 1 ? View.VISIBLE : View.GONE);
        int state;
        // When getDeviceShared(31) is non-null the name is held to one line and the red point is
        // hidden; otherwise the saved max lines is put back. Both branches fall back to the
        // default T7 Lite name when the stored name is null or empty.
        if (t.getData().getDeviceShared(31) != null) {
            state = t.getData().getState();
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String name = t.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_t7_lite_name));
            }
        } else {
            state = t.getData().getState();
            tvDeviceName.setMaxLines(nameMaxLines);
            String name = t.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_t7_lite_name));
            }
        }
        // Leading icon is cleared and padding set before branching, since only some branches add
        // an icon.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        bleTimeView.setPointIcon(R.drawable.home_iten_new_blue_flag_icon);
        bleTimeView.setPointIcons(R.drawable.home_iten_new_blue_flag_icon);
        // Card icon is chosen by IconUtils from the value 31 and the device type code.
        ivDeviceIcon.setImageResource(IconUtils.getInstance().getSmallCardIcon(31, t.getData().getTypeCode()));
        // state 2: device offline
        if (2 == state) {
            // Offline takes precedence, so none of the status fields are read in this case.
            tvDeviceState.setText(context.getResources().getString(R.string.Offline));
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvDeviceState.setBackground(new ColorDrawable(Color.TRANSPARENT));
            // Checks run in order and the first match wins: power off, upgrading, general error
            // code, sand tray 3, tray 1 while idle, tray 2, pet in time, then idle scoop errors.
            // For example, power 0 together with an error code still shows Power off.
            if (t.getData().getStatus() != null) {
                if (t.getData().getStatus().getPower() == 0) {
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getAppContext().getResources().getDrawable(R.drawable.home_item_power_off_white_icon), null, null, null);
                    tvDeviceState.setText(context.getString(R.string.Power_off));
                    flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
                } else if (t.getData().getStatus().getOta() == 1) {
                    tvDeviceState.setText(context.getString(R.string.Card_device_up));
                    flState.setBackgroundResource(R.drawable.solid_home_device_state_blue);
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getAppContext().getResources().getDrawable(R.drawable.upgrading_icon), null, null, null);
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                } else if (isError(t.getData().getStatus().getErrorCode())) {
                    refreshDeviceError();
                    tvDeviceState.setText(context.getString(R.string.Cozy_error));
                } else if (t.getData().getStatus().getSandTrayState() == 3) {
                    refreshDeviceError();
                    tvDeviceState.setText(context.getString(R.string.T7_crystal_sand_disc_not_install_err));
                } else if (t.getData().getStatus().getSandTrayState() == 1 && t.getData().getStatus().getWorkState() == null && t.getData().getStatus().getRefreshState() == null) {
                    refreshDeviceError();
                    tvDeviceState.setText(context.getString(R.string.T7_crystal_sand_disc_lapse_err));
                } else if (t.getData().getStatus().getSandTrayState() == 2) {
                    refreshDeviceError();
                    tvDeviceState.setText(context.getString(R.string.Crystal_sand_disc_not_available_card));
                } else if (t.getData().getStatus().getPetInTime() != 0) {
                    tvDeviceState.setText(context.getResources().getString(R.string.Home_item_pet_into_prompt));
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else if (t.getData().getStatus().getWorkState() == null && t.getData().getStatus().getRefreshState() == null) {
                    if (isScoopErrorL(t.getData().getStatus().getErrorCode())) {
                        refreshDeviceError();
                        tvDeviceState.setText(context.getString(R.string.Cozy_error));
                    } else if (isScoopError(t.getData().getStatus().getErrorCode())) {
                        refreshDeviceError();
                        tvDeviceState.setText(context.getString(R.string.T7_scoop_can_not_push));
                    } else {
                        tvDeviceState.setText(t.getData().getDesc());
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    // Reached when workState or refreshState is set.
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvDeviceState.setText(context.getString(R.string.State_working));
                }
            } else {
                // With no status object, only the description is shown and no colour or icon is
                // applied.
                tvDeviceState.setText(t.getData().getDesc());
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // Each value is integer-divided by 60 and used for both ends of a TimeViewResult; for
        // example 125 gives (2, 2) and 59 gives (0, 0).
        ArrayList<Integer> data = t.getData().getData();
        List<TimeViewResult> list = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                list.add(new TimeViewResult(data.get(i) / 60, data.get(i) / 60));
            }
        }
        // When data is null, the time view is given the empty list.
        bleTimeView.setTimeDataList(list);
        // Count is the number of entries, so it is 0 when data is null.
        tvAmount.setText(String.valueOf(list.size()));
        // Loading flag decides whether the spinner replaces the time view.
        if (t.getData().isLoading()) {
            startLoad();
        } else {
            stopLoad();
        }
    }

    /**
     * Shows the spinner and hides the time view; INVISIBLE keeps its layout space so the card does
     * not resize. The rotate animation is loaded again on each call.
     */
    public void startLoad() {
        ivLoading.setVisibility(View.VISIBLE);
        bleTimeView.setVisibility(View.INVISIBLE);
        if (ivLoading.getVisibility() == View.VISIBLE) {
            ivLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim));
        }
    }

    /**
     * Clears the animation before hiding the spinner so the rotation stops, then shows the time
     * view again.
     */
    public void stopLoad() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        bleTimeView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared error styling: warning icon, red background and white text. Callers set the message
     * text after calling it.
     */
    public final void refreshDeviceError() {
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_card_error_icon_red));
        flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * True only for the exact code "scoop_M"; null or empty gives false.
     */
    public final boolean isScoopError(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return false;
        }
        if (errorCode.equals("scoop_M")) {
            return true;
        }
        return false;
    }

    /**
     * True only for the exact code "scoop_L"; null or empty gives false.
     */
    public final boolean isScoopErrorL(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return false;
        }
        if (errorCode.equals("scoop_L")) {
            return true;
        }
        return false;
    }

    /**
     * Any non-empty code other than the five listed counts as a general error; for example
     * "scoop_L" returns false and is then handled in the idle branch, while "abc" returns true.
     */
    public final boolean isError(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return false;
        }
        if (errorCode.equals("scoop_M")) {
            return false;
        }
        if (errorCode.equals("scoop_L")) {
            return false;
        }
        if (errorCode.equals("liter_U")) {
            return false;
        }
        if (errorCode.equals("liter_E")) {
            return false;
        }
        if (errorCode.equals("liter_I")) {
            return false;
        }
        return true;
    }
}
