/*
 * Binds a Cozy device to a large card whose headline shows its current temperature. updateData
 * sets the share tag, name and red dot, and builds the temperature unit from the current user's
 * settings. It then picks a badge by checking offline, OTA and error in that order before falling
 * back on the mode. The constructor records the name's max lines and the headline's text size, so
 * each bind can restore them after an earlier bind changed them for a shared card or a heating or
 * cooling card.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class CozyHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

    public final Context context;
    public final TextView tvStatus;
    public final TextView tvShare;
    /**
     * Captured from the inflated layout before any bind alters them; the text size is in pixels,
     * as getTextSize returns it.
     */
    private final int defaultNameMaxLines;
    private final float defaultTimeTextSize;

    public CozyHomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvShare = itemView.findViewById(R.id.tv_share);
        defaultNameMaxLines = tvDeviceName.getMaxLines();
        defaultTimeTextSize = tvTime.getTextSize();
    }

    @Override
    public void updateData(HomeDeviceData data, int postion, NewCardOnClickListener onClickListener) {
        tvMode.setVisibility(View.GONE);
        ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_cozy_icon);
        // The share tag depends on the item's shared flag being 1. The one-line name limit and the
        // hidden red dot depend only on whether the nested data has a non-null shared value.
        tvShare.setVisibility(data.getShared() == 1 ? View.VISIBLE : View.GONE);
        if (data.getData().getShared() == null) {
            tvDeviceName.setMaxLines(defaultNameMaxLines);
            tvDeviceName.setText(data.getData().getName());
            ivRedPoint.setVisibility(DeviceCenterUtils.isCozyNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        } else {
            tvDeviceName.setMaxLines(1);
            tvDeviceName.setText(data.getData().getName());
            ivRedPoint.setVisibility(View.GONE);
        }
        String unit = context.getString(R.string.symbol_temperature);
        LoginRsp.LoginResult currentResult = UserInforUtils.getCurrentLoginResult();
        // The Celsius symbol is the default. tempUnit 1 in the logged-in user's settings switches
        // to the fahrenheit string, and with no login result the default is kept.
        if (currentResult != null && currentResult.getSettings().getTempUnit() == 1) {
            unit = context.getString(R.string.fahrenheit_temperature);
        }
        tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
        String tempStr = "";
        // -1000 is treated as no reading and shows -- plus the unit; a reading of 25 shows 25 plus
        // the unit.
        if (data.getData().getStatus().getTemp() == -1000) {
            tempStr = "--" + unit;
        } else {
            tempStr = data.getData().getStatus().getTemp() + unit;
        }
        tvTime.setText(tempStr);
        // Restores the cached pixel size with COMPLEX_UNIT_PX. The setTextSize(32) calls below use
        // sp and would otherwise persist on a reused holder.
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTimeTextSize);
        // The padding is set before the branch so that every badge state gets it.
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
        // Offline takes priority over OTA, and OTA takes priority over an error level of 1; the
        // mode is inspected only when none of these applies.
        if (data.getData().getStatus().getPim() == 0) {
            setUnconnectDeviceState();
            tvDeviceState.setText(R.string.Offline);
        } else if (data.getData().getStatus().getOta() == 1) {
            tvDeviceState.setText(R.string.Card_device_up);
            setUpdatingDeviceState();
        } else if (data.getData().getStatus().getErrorLevel() == 1) {
            setWarnDeviceState();
            tvDeviceState.setText(context.getString(R.string.Cozy_error));
        } else {
            if (data.getData().getStatus().getMode() == 0) {
                // With mode 0, only temperature control mode 2 together with autowork type -1
                // hides the badge; any other combination shows the power-off badge.
                if (data.getData().getStatus().getTempCtrMode() == 2 && data.getData().getStatus().getAutoworkType() == -1) {
                    if (data.getData().getStatus().getOta() == 1) {
                        tvDeviceState.setText(R.string.Card_device_up);
                        setUpdatingDeviceState();
                    } else if (data.getData().getStatus().getErrorLevel() == 1) {
                        setWarnDeviceState();
                        tvDeviceState.setText(context.getString(R.string.Cozy_error));
                    }  else {
                        rlDeviceState.setVisibility(View.GONE);
                        if (data.getData().getStatus().getMode() == 2) {
                            tvTime.setText(context.getString(R.string.Cozy_temperature_hoting));
                            tvTime.setTextSize(32);
                            tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                        } else if (data.getData().getStatus().getMode() == 3) {
                            tvTime.setText(context.getString(R.string.Cozy_temperature_colding));
                            tvTime.setTextSize(32);
                            tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                        }
                        if (data.getData().getStatus().getPetIn() != 0) {
                            tvStatus.setText(context.getString(R.string.Home_item_pet_into_rest_prompt));
                        } else {
                            if (!TextUtils.isEmpty(data.getData().getDesc())) {
                                tvStatus.setText(data.getData().getDesc());
                            } else {
                                // Cleared explicitly so a reused holder does not keep another
                                // device's description.
                                tvStatus.setText("");
                            }
                        }
                    }
                } else {
                    setUnconnectDeviceState();
                    tvDeviceState.setText(R.string.Power_off);
                }
            } else {
                // A non-zero mode hides the badge. Modes 2 and 3 replace the temperature with
                // heating or cooling text at 32 sp and show the target, for example the target
                // prefix, 22 and the unit; other modes keep the current temperature.
                rlDeviceState.setVisibility(View.GONE);
                if (data.getData().getStatus().getMode() == 2) {
                    tvTime.setText(context.getString(R.string.Cozy_temperature_hoting));
                    tvTime.setTextSize(32);
                    tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                } else if (data.getData().getStatus().getMode() == 3) {
                    tvTime.setText(context.getString(R.string.Cozy_temperature_colding));
                    tvTime.setTextSize(32);
                    tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + data.getData().getStatus().getTargetTemp() + unit);
                }
                // Pet presence takes precedence over the device description in the status line.
                if (data.getData().getStatus().getPetIn() != 0) {
                    tvStatus.setText(context.getString(R.string.Home_item_pet_into_rest_prompt));
                } else {
                    if (!TextUtils.isEmpty(data.getData().getDesc())) {
                        tvStatus.setText(data.getData().getDesc());
                    } else {
                        tvStatus.setText("");
                    }
                }
            }
        }
    }

}
