/*
 * Binds a cozy device to a home-screen card. Each bind first resets the state background, text
 * colour, compound drawable and loading spinner. It then sets the OTA red dot, the name line limit
 * (one line when shared), the share tag and the temperature in the user's chosen unit. A state
 * chain picks the card content: offline (pim 0), then upgrade, then error, then mode 0, then any
 * other mode. Modes 2 and 3 show heating or cooling text with the target temperature and start the
 * spinner via startLoad. Because stopLoad runs before the chain, the spinner is left running only
 * when one of those branches calls startLoad.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class CozyHomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    public final Context context;
    /**
     * Max lines from the inflated layout, captured once so owned cards can restore it after a
     * shared card forced a single line.
     */
    private final int nameMaxLines;
    public TextView tvCozyTem;
    public TextView tvTimePrompt;
    public ImageView ivLoading;
    public FrameLayout flState;

    public CozyHomeDeviceViewHolder(@NonNull View view) {
        super(view);
        context = view.getContext();
        nameMaxLines = tvDeviceName.getMaxLines();
        tvCozyTem = view.findViewById(R.id.tv_cozy_temp);
        tvTimePrompt = view.findViewById(R.id.tv_time_prompt);
        ivLoading = view.findViewById(R.id.iv_loading);
        flState = view.findViewById(R.id.fl_state_bg);
    }

    @Override
    public void updateData(HomeDeviceData data) {
        // Resets the transparent background and default text colour on every bind; later branches
        // override them only for offline or error.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        ivRedPoint.setVisibility(DeviceCenterUtils.isCozyNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        if (data.getData().getShared() == null) {
            tvDeviceName.setMaxLines(nameMaxLines);
            tvDeviceName.setText(data.getData().getName());
        } else {
            tvDeviceName.setMaxLines(1);
            tvDeviceName.setText(data.getData().getName());
        }
        // The share tag is driven by the card's shared flag equalling 1, not by the share info
        // object used for the name above.
        tvShare.setVisibility((data.getShared() == 1) ? View.VISIBLE : View.GONE);
        // The unit defaults to the plain temperature symbol and switches to the Fahrenheit string
        // only when a login result exists and its tempUnit is 1. The number itself is shown as
        // received.
        String unit = context.getString(R.string.symbol_temperature);
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        // Temperature unit 1 means Fahrenheit
        if (loginResult != null && loginResult.getSettings().getTempUnit() == 1) {
            unit = context.getString(R.string.fahrenheit_temperature);
        }
        tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
        String temp = "";
        // -1000 marks an unknown temperature
        boolean tempIsNull = data.getData().getStatus().getTemp() == -1000;
        // Example: a temp of 25 gives "25" followed by the unit, while -1000 gives "--" followed
        // by the unit.
        temp = temp + (!tempIsNull ? data.getData().getStatus().getTemp() : "--") + unit;
        tvCozyTem.setText(temp);
        // Clears any warning icon and stops the spinner before the chain, since only some branches
        // set them again.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        stopLoad();
        // Offline is checked first, so a device with pim 0 shows Offline with a warning icon and
        // gray background even when the OTA or error flags are also set.
        if (data.getData().getStatus().getPim() == 0) {
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
            tvDeviceState.setText(R.string.Offline);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
        } else if (data.getData().getStatus().getOta() == 1) {
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
            tvDeviceState.setText(R.string.Card_device_up);
        } else if (data.getData().getStatus().getErrorLevel() == 1) {
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
            tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
            tvDeviceState.setText(context.getString(R.string.Cozy_error));
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
            flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
        } else if (data.getData().getStatus().getMode() == 0) {
            // Mode 0 with tempCtrMode 2 and autoworkType -1 is shown like a working device, with
            // the pet-in prompt or description; any other mode-0 combination shows power off.
            if ((data.getData().getStatus().getTempCtrMode() == 2) && (data.getData().getStatus().getAutoworkType() == -1)) {
                if (data.getData().getStatus().getOta() == 1) {
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                    ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                    tvDeviceState.setText(R.string.Card_device_up);
                } else {
                    if (data.getData().getStatus().getErrorLevel() == 1) {
                        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                        ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                        tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
                        tvDeviceState.setText(context.getString(R.string.Cozy_error));
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                    } else {
                        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                        ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                        tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
                        if (data.getData().getStatus().getMode() == 2) {
                            ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                            tvCozyTem.setText(context.getString(R.string.Cozy_temperature_hoting));
                            // The target prompt is the prompt string with the target temperature
                            // and unit appended, e.g. prompt + 30 + unit.
                            tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                            startLoad();
                        } else if (data.getData().getStatus().getMode() == 3) {
                            ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                            tvCozyTem.setText(context.getString(R.string.Cozy_temperature_colding));
                            tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                            startLoad();
                        }
                        // A non-zero petIn shows the pet-resting prompt; otherwise the card shows
                        // the device description.
                        if (data.getData().getStatus().getPetIn() != 0) {
                            tvDeviceState.setText(context.getString(R.string.Home_item_pet_into_rest_prompt));
                        } else {
                            tvDeviceState.setText(data.getData().getDesc());
                        }
                    }
                }
            } else {
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                tvDeviceState.setText(R.string.Power_off);
            }
        } else {
            // Any mode other than 0. Mode 2 replaces the temperature with heating text and mode 3
            // with cooling text, and both start the spinner. Other modes keep the temperature
            // reading set earlier.
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
            tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
            if (data.getData().getStatus().getMode() == 2) {
                ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                tvCozyTem.setText(context.getString(R.string.Cozy_temperature_hoting));
                tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                startLoad();
            } else if (data.getData().getStatus().getMode() == 3) {
                ivDeviceIcon.setImageResource(R.drawable.dev_home_cozy);
                tvCozyTem.setText(context.getString(R.string.Cozy_temperature_colding));
                tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                startLoad();
            }
            if (data.getData().getStatus().getPetIn() != 0) {
                tvDeviceState.setText(context.getString(R.string.Home_item_pet_into_rest_prompt));
            } else {
                tvDeviceState.setText(data.getData().getDesc());
            }
        }
    }

    /**
     * Shows the loading image and starts the rotate animation, loading a fresh animation on each
     * call.
     */
    public void startLoad() {
        ivLoading.setVisibility(View.VISIBLE);
        if (ivLoading.getVisibility() == View.VISIBLE) {
            ivLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim));
        }
    }

    /**
     * Clears the animation first so it stops, then hides the image with INVISIBLE so its layout
     * space is kept.
     */
    public void stopLoad() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
    }

}
