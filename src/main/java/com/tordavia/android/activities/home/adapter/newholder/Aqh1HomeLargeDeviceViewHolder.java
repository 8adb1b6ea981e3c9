/*
 * Binds one device's large home card from a HomeDeviceData entry, driven mainly by the overall
 * status code. The name always shows on one line. The OTA red point is possible only when
 * getDeviceShared(19) returns null, and the share label shows when getShared() is 1. Overall state
 * 2 shows offline, state 4 shows a fault that depends on the error code and the pim and power
 * flags, and state 3 changes nothing. Every other state falls to the power and working-status
 * branches. Whenever no live temperature is shown, tvTime gets a placeholder of two dashes
 * followed by the temperature symbol.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.oversea.R;

public class Aqh1HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

    public final Context context;
    public final TextView tvStatus;
    public final TextView tvShare;

    public Aqh1HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvStatus = itemView.findViewById(R.id.tv_status);
        tvShare = itemView.findViewById(R.id.tv_share);
    }

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener cardOnClickListener) {
        // The mode label is hidden for this card in every state.
        tvMode.setVisibility(View.GONE);
        // Both branches show the name on one line; they differ only in that a device found by
        // getDeviceShared(19) never shows the OTA red point.
        if (data.getData().getDeviceShared(19) == null) {
            tvDeviceName.setText(data.getData().getName());
            tvDeviceName.setMaxLines(1);
            ivRedPoint.setVisibility(DeviceCenterUtils.isAqh1NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        } else {
            tvDeviceName.setMaxLines(1);
            tvDeviceName.setText(data.getData().getName());
            ivRedPoint.setVisibility(View.GONE);
        }
        // The share label depends only on getShared(); any value other than 1 hides it.
        tvShare.setVisibility(data.getShared() == 1 ? View.VISIBLE : View.GONE);
        // Fetched once and reused for every temperature string built below.
        String symbolTemperature = context.getString(R.string.symbol_temperature);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        switch (data.getData().getStatus().getOverall()) {
            case 2://离线
                // Offline hides the status line with GONE but makes the prompt INVISIBLE, which
                // keeps the prompt's space in the layout.
                setUnconnectDeviceState();
                tvDeviceState.setText(R.string.Offline);
                // The text is "--" followed by the symbol, and the span helper receives the symbol
                // as the part within that text, together with the dark color.
                String temp = "--" + symbolTemperature;
                SpannableString spannableString = new SpannableString(temp);
                SpannableString newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                tvTime.setText(newString);
                tvStatus.setVisibility(View.GONE);
                tvTimePrompt.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // nothing is updated for this state
                break;
            case 4://有故障
                // Every code follows one pattern: the warning badge with a placeholder temperature
                // when pim and power are both 1, otherwise the power-off or offline badge; only
                // the warning string differs. A null error code would make this string switch
                // throw NullPointerException, so a state-4 status must carry a code.
                switch (data.getData().getStatus().getErrorCode()) {
                    case "tOV":
                        // The warning needs both pim and power equal to 1; otherwise the card shows
                        // power off, or offline when pim is not 1, as the device's home does.
                        if (data.getData().getStatus().getPim() == 1 && data.getData().getStatus().getPower() == 1) {
                                // A fault with power on shows the placeholder temperature and the
                                // warning badge together.
                                temp = "--" + symbolTemperature;
                                spannableString = new SpannableString(temp);
                                newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                                tvTime.setText(newString);
                                tvStatus.setVisibility(View.GONE);
                                tvTimePrompt.setVisibility(View.INVISIBLE);
                                tvDeviceState.setText(context.getString(R.string.Aqh1_card_temp_too_high));
                                setWarnDeviceState();
                            } else {
                                tvDeviceState.setText(data.getData().getStatus().getPim() == 1 ? R.string.Power_off : R.string.Offline);
                                setUnconnectDeviceState();
                                temp = "--" + symbolTemperature;
                                spannableString = new SpannableString(temp);
                                newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                                tvTime.setText(newString);
                                tvStatus.setVisibility(View.GONE);
                                tvTimePrompt.setVisibility(View.INVISIBLE);
                            }
                        break;
                    case "waterL":
                        // Same checks as the tOV case; only the warning string changes.
                        if (data.getData().getStatus().getPim() == 1 && data.getData().getStatus().getPower() == 1) {
                                temp = "--" + symbolTemperature;
                                spannableString = new SpannableString(temp);
                                newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                                tvTime.setText(newString);
                                tvStatus.setVisibility(View.GONE);
                                tvTimePrompt.setVisibility(View.INVISIBLE);
                                tvDeviceState.setText(context.getString(R.string.Aqh1_card_lack_water));
                                setWarnDeviceState();
                            } else {
                                tvDeviceState.setText(data.getData().getStatus().getPim() == 1 ? R.string.Power_off : R.string.Offline);
                                setUnconnectDeviceState();
                                temp = "--" + symbolTemperature;
                                spannableString = new SpannableString(temp);
                                newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                                tvTime.setText(newString);
                                tvStatus.setVisibility(View.GONE);
                                tvTimePrompt.setVisibility(View.INVISIBLE);
                            }
                        break;
                    // Any other error code, including an unknown one, shows the generic error
                    // string under the same pim and power checks.
                    default:
                        if (data.getData().getStatus().getPim() == 1 && data.getData().getStatus().getPower() == 1) {
                                temp = "--" + symbolTemperature;
                                spannableString = new SpannableString(temp);
                                newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                                tvTime.setText(newString);
                                tvStatus.setVisibility(View.GONE);
                                tvTimePrompt.setVisibility(View.INVISIBLE);
                                tvDeviceState.setText(context.getString(R.string.Cozy_error));
                                setWarnDeviceState();
                            } else {
                                tvDeviceState.setText(data.getData().getStatus().getPim() == 1 ? R.string.Power_off : R.string.Offline);
                                setUnconnectDeviceState();
                                temp = "--" + symbolTemperature;
                                spannableString = new SpannableString(temp);
                                newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                                tvTime.setText(newString);
                                tvStatus.setVisibility(View.GONE);
                                tvTimePrompt.setVisibility(View.INVISIBLE);
                            }
                        break;
                }
                break;
            // Any overall state other than 2, 3 and 4 lands here. Power 0 takes precedence over
            // the working status, and a powered device whose status is not 1, 2 or 3 leaves every
            // view as an earlier binding left it.
            default:
                if (data.getData().getStatus().getPower() == 0) {
                    tvDeviceState.setText(R.string.Power_off);
                    setUnconnectDeviceState();
                    temp = "--" + symbolTemperature;
                    spannableString = new SpannableString(temp);
                    newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                    tvTime.setText(newString);
                    tvStatus.setVisibility(View.GONE);
                    tvTimePrompt.setVisibility(View.INVISIBLE);
                } else if (data.getData().getStatus().getStatus() == 1) {
                    // The color is set to white only in the working branches; the placeholder
                    // branches leave it as it was.
                    tvTime.setTextColor(context.getResources().getColor(R.color.white));
                    // The live reading is cast to int before temp2FahrenheitTempStr builds the
                    // text; status 3 passes the target setting without a cast.
                    temp = Aqh1Utils.temp2FahrenheitTempStr((int) data.getData().getStatus().getTemp()) + symbolTemperature;
                    spannableString = new SpannableString(temp);
                    newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                    tvTime.setText(newString);
                    tvStatus.setVisibility(View.VISIBLE);
                    // Both lines are made visible again because the offline, fault and power-off
                    // bindings hide them on this reused holder.
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    // Hiding the badge area removes any offline, power-off or warning state left
                    // by an earlier binding.
                    rlDeviceState.setVisibility(View.GONE);
                    tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
                    // Cure mode takes precedence over mode 1. If neither is set, tvStatus is
                    // cleared.
                    if (data.getData().getSettings().getCureMode() == 1)
                        tvStatus.setText(R.string.Aqh1_cure_mode);
                    else if (data.getData().getSettings().getMode() == 1) {
                        tvStatus.setText(R.string.Aqh1_ai_control_temperature);
                    } else {
                        tvStatus.setText("");
                    }
                } else if (data.getData().getStatus().getStatus() == 2) {
                    tvTime.setTextColor(context.getResources().getColor(R.color.white));
                    temp = Aqh1Utils.temp2FahrenheitTempStr((int) data.getData().getStatus().getTemp()) + symbolTemperature;
                    spannableString = new SpannableString(temp);
                    newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                    tvTime.setText(newString);
                    tvTimePrompt.setText(context.getString(R.string.Cozy_temperature_hoting));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    rlDeviceState.setVisibility(View.GONE);
                    tvStatus.setText(context.getString(R.string.R2_heat_time) + ": " + data.getData().getStatus().getLeftTime() + context.getString(R.string.Unit_minute));
                    data.getData().getSettings().getCureMode();
                } else if (data.getData().getStatus().getStatus() == 3) {
                    tvTime.setTextColor(context.getResources().getColor(R.color.white));
                    temp = Aqh1Utils.temp2FahrenheitTempStr((int) data.getData().getStatus().getTemp()) + symbolTemperature;
                    spannableString = new SpannableString(temp);
                    newString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, temp, symbolTemperature, context.getResources().getColor(R.color.home_black_111111), 12, true);
                    tvTime.setText(newString);
                    tvTimePrompt.setText(context.getString(R.string.Cozy_temperature_colding));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    rlDeviceState.setVisibility(View.GONE);
                    tvStatus.setText(context.getString(R.string.Cozy_target_temp) + " " +
                            Aqh1Utils.temp2FahrenheitTempStr(data.getData().getSettings().getTargetTemp()) + symbolTemperature);
                }
                break;
        }
    }

    private float CentigradeToFahrenheit(float value) {
        return value * 1.8f + 32f;
    }
}
