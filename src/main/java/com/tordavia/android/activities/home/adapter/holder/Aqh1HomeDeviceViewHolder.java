/*
 * Builds one home-screen card for an Aqh1 device from a HomeDeviceData record: its name, a shared
 * tag, an update dot, the device icon, a temperature line, a prompt line and a status badge. The
 * constructor finds the card's extra views and caches the state text's pixel size. updateData
 * first resets the badge styling, then branches on the overall status: 2 is shown as offline, 3
 * shows nothing, 4 is an error chosen by error code, pim and power, and any other value is online,
 * where power and the working status decide the content. Every temperature is followed by the same
 * Fahrenheit unit string, and TextUtil spans the number or placeholder part of it.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.oversea.R;

public class Aqh1HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {
    public TextView tvR2Temp;
    public TextView tvTimePrompt;
    public FrameLayout flState;

    public boolean isCentigrade;
    public final Context context;
    /**
     * Pixel size of tvDeviceState's text as inflated, read once in the constructor. updateData
     * reapplies it with COMPLEX_UNIT_PX because the error branches change the size.
     */
    private final float stateTextSize;

    /**
     * Views are looked up once so that updateData only sets values. tvDeviceState is not assigned
     * here, so the base constructor must already have bound it before its text size is read.
     */
    public Aqh1HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvR2Temp = itemView.findViewById(R.id.tv_r2_temp);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);
        flState = itemView.findViewById(R.id.fl_state_bg);
        stateTextSize = tvDeviceState.getTextSize();
    }

    /**
     * Only the badge background, state text size and colour, shared tag, update dot, name and
     * drawable padding are set on every call. A branch that leaves the icon, temperature or prompt
     * alone keeps what the previous binding put there.
     */
    @Override
    public void updateData(HomeDeviceData deviceData) {
        String unit;
        String tempString;
        // Undo the red or gray badge, the changed text size and the white text that the offline
        // and error branches apply, so they do not carry into the next device's card.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextSize(TypedValue.COMPLEX_UNIT_PX, stateTextSize);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        // Only a value of exactly 1 shows the shared tag; 0 or any other number hides it.
        int shared = deviceData.getShared();
        if (shared == 1) {
            tvShare.setVisibility(View.VISIBLE);
        } else {
            tvShare.setVisibility(View.GONE);
        }
        // The dot is shown when DeviceCenterUtils reports that this device id needs a firmware
        // update.
        ivRedPoint.setVisibility(DeviceCenterUtils.isAqh1NeedOtaById(deviceData.getId()) ? View.VISIBLE : View.GONE);

        tvDeviceName.setText(deviceData.getData().getName());
        // The unit is fixed to the Fahrenheit resource for every branch below, whatever the device
        // reports.
        unit = context.getString(R.string.fahrenheit_temperature);
        isCentigrade = true;
        // Default gap between the badge's leading drawable and its text. The error branches set
        // the same 6 dp again after they swap the drawable.
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6f));

        // Read once and compared against 2, 3 and 4. Every other value, including 0 and 1, takes
        // the online branch at the end.
        int overall = deviceData.getData().getStatus().getOverall();
        Aqh1Utils.getAqh1RecordByDeviceId(deviceData.getId());
        // Offline shows a gray icon, a dash placeholder instead of a reading, a warning icon
        // before the text and a gray badge. The prompt line is hidden.
        if (overall == 2) { //离线
            tvDeviceState.setText(R.string.Offline);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
            tempString = "--" + unit;
            SpannableString sp = new SpannableString(tempString);
            // Only the dash is passed as the part to span; the unit after it is not. The arguments
            // -1, 28 and true are the same in every call in this method.
            sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                    tempString, "--", -1, 28, true);
            tvR2Temp.setText(sp);

            tvTimePrompt.setVisibility(View.GONE);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                    null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        } else if (overall == 3) {
            // nothing is shown for this state
        } else if (overall == 4) {
            // Clear the state text, its drawable and the temperature first. Then an error code or
            // pim value that no inner branch handles leaves a blank card with the gray icon.
            tvDeviceState.setText("");
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvR2Temp.setText("");
            tvTimePrompt.setVisibility(View.GONE);
            ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
            // equals is called on the returned error code, so status must carry a non-null error
            // code whenever overall is 4. If pim is not 1, the state text and temperature stay
            // blank.
            if (deviceData.getData().getStatus().getErrorCode().equals("tOV")) {
                // The powered-on case shows the too-hot warning on a red badge. The powered-off
                // case shows the power-off text instead.
                if (deviceData.getData().getStatus().getPim() == 1) {
                    if (deviceData.getData().getStatus().getPower() == 1) {
                        ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                        tempString = "--" + unit;
                        SpannableString sp = new SpannableString(tempString);
                        sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                                tempString, "--", -1, 28, true);
                        tvR2Temp.setText(sp);
                        tvTimePrompt.setVisibility(View.GONE);

                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                                null, null, null);
                        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6f));
                        tvDeviceState.setText(context.getString(R.string.Aqh1_card_temp_too_high));
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                                null, null, null);
                        tvDeviceState.setTextSize(ConvertDipPx.dip2px(context, 5));
                        flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));

                    } else {
                        // This power-off case sets the placeholder as plain text with no span, and
                        // it keeps the white text colour set above.
                        tvDeviceState.setText(R.string.Power_off);
                        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                        ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                        tvR2Temp.setText("--" + unit);
                        tvTimePrompt.setVisibility(View.GONE);
                    }
                }
            } else if (deviceData.getData().getStatus().getErrorCode().equals("waterL")) {
                if (deviceData.getData().getStatus().getPim() == 1) {
                    if (deviceData.getData().getStatus().getPower() == 1) {
                        ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                        tempString = "--" + unit;
                        SpannableString sp = new SpannableString(tempString);
                        sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                                tempString, "--", -1, 28, true);
                        tvR2Temp.setText(sp);
                        tvTimePrompt.setVisibility(View.GONE);

                        tvDeviceState.setText(context.getString(R.string.Aqh1_card_lack_water));
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                                null, null, null);
                        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6f));
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                                null, null, null);
                        tvDeviceState.setTextSize(ConvertDipPx.dip2px(context, 5));
                        flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));

                    } else {
                        // Power-off text here goes back to the regular chart colour, and the
                        // placeholder uses the long dash with a span.
                        tvDeviceState.setText(R.string.Power_off);
                        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                        ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                        tempString = "——" + unit;
                        SpannableString sp = new SpannableString(tempString);
                        sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                                tempString, "——", -1, 28, true);
                        tvR2Temp.setText(sp);
                        tvTimePrompt.setVisibility(View.GONE);
                    }
                }
            } else if (deviceData.getData().getStatus().getPim() == 1) {
                if (deviceData.getData().getStatus().getPower() == 1) {
                    ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                    tempString = "——" + unit;
                    SpannableString sp = new SpannableString(tempString);
                    sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                            tempString, "——", -1, 28, true);
                    tvR2Temp.setText(sp);
                    tvTimePrompt.setVisibility(View.GONE);

                    tvDeviceState.setText(context.getString(R.string.Cozy_error));
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                            null, null, null);
                    tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6f));
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                            null, null, null);
                    tvDeviceState.setTextSize(ConvertDipPx.dip2px(context, 5));
                    flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    tvDeviceState.setText(R.string.Power_off);
                    tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                    ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                    tempString = "--" + unit;
                    SpannableString sp = new SpannableString(tempString);
                    sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                            tempString, "--", -1, 28, true);
                    tvR2Temp.setText(sp);
                    tvTimePrompt.setVisibility(View.GONE);
                }
            }
        } else { //在线
            // Online but powered off: clear the badge drawable, show the power-off text and a
            // long-dash placeholder. The method returns so the status switch below does not
            // overwrite them.
            if (deviceData.getData().getStatus().getPower() == 0) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvDeviceState.setText(R.string.Power_off);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
                ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                tempString = "——" + unit;
                SpannableString sp = new SpannableString(tempString);
                sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                        tempString, "——", -1, 28, true);
                tvR2Temp.setText(sp);
                tvTimePrompt.setVisibility(View.GONE);
                return;
            }

            // Working statuses 1, 2 and 3 are handled. Any other value leaves the icon,
            // temperature and prompt as they were, with the badge already reset.
            switch (deviceData.getData().getStatus().getStatus()) {
                case 1: {
                    ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                    //设置温度
                    tempString = Aqh1Utils.temp2FahrenheitTempStr((int) deviceData.getData().getStatus().getTemp());
                    String finalTempString = tempString + unit;
                    SpannableString sp = new SpannableString(finalTempString);
                    sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                            finalTempString, tempString, -1, 28, true);
                    tvR2Temp.setText(sp);

                    tempString = context.getString(R.string.Cozy_work_temp);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    tvTimePrompt.setText(tempString);

                    //设置模式
                    tvDeviceState.setText("");
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // Cure mode takes precedence over mode 1. If neither is set, the badge stays
                    // empty.
                    if (deviceData.getData().getSettings().getCureMode() == 1) {
                        tvDeviceState.setText(context.getString(R.string.Aqh1_cure_mode));
                    } else if (deviceData.getData().getSettings().getMode() == 1) {
                        tvDeviceState.setText(context.getString(R.string.Aqh1_ai_control_temperature));
                    }

                    break;
                }
                case 2: {
                    ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                    // Label, ": ", minutes and unit are joined as they are, e.g. leftTime 15 gives
                    // the heat-time label, ": 15" and the minute unit, with no space before the
                    // unit.
                    tempString = context.getString(R.string.R2_heat_time) + ": "
                            + deviceData.getData().getStatus().getLeftTime()
                            + context.getString(R.string.Unit_minute);
                    tvDeviceState.setText(tempString);
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tempString = Aqh1Utils.temp2FahrenheitTempStr((int) deviceData.getData().getStatus().getTemp());
                    String finalTempString = tempString + unit;
                    SpannableString sp = new SpannableString(finalTempString);
                    sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                            finalTempString, tempString, -1, 28, true);
                    tvR2Temp.setText(sp);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    // The target temperature from settings goes through the same formatter as the
                    // reading. The line after this replaces it with the heating text in cure mode.
                    tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + " "
                            + Aqh1Utils.temp2FahrenheitTempStr(deviceData.getData().getSettings().getTargetTemp()) + unit);
                    if (deviceData.getData().getSettings().getCureMode() == 1) {
                        tvTimePrompt.setText(context.getString(R.string.Cozy_temperature_hoting));
                    }

                    break;
                }
                case 3: {
                    String targetPrompt = "";
                    ivDeviceIcon.setImageResource(R.drawable.dev_home_aqh1_gray);
                    //设置状态
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    // This cooling text is only temporary. The prompt is overwritten with
                    // targetPrompt further down.
                    tempString = context.getString(R.string.Cozy_temperature_colding);
                    tvDeviceState.setText("");
                    tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvTimePrompt.setText(tempString);

                    tempString = Aqh1Utils.temp2FahrenheitTempStr((int) deviceData.getData().getStatus().getTemp());
                    String finalTempString = tempString + unit;
                    SpannableString sp = new SpannableString(finalTempString);
                    sp = TextUtil.getInstance().makePartStringSpannableInTotalString(sp,
                            finalTempString, tempString, -1, 28, true);
                    tvR2Temp.setText(sp);
                    //设置模式
                    if (deviceData.getData().getSettings().getCureMode() == 1) {
                        tvDeviceState.setText(context.getString(R.string.Aqh1_cure_mode));
                        // The stored value is divided by 10 and rounded, e.g. 385 gives 38.5,
                        // which rounds to 39, and 372 gives 37.
                        targetPrompt = context.getString(R.string.Cozy_target_temp) + " "
                                + Math.round(deviceData.getData().getSettings().getCureTemp() / 10.0f) + unit;
                    } else if (deviceData.getData().getSettings().getMode() == 1) {
                        tvDeviceState.setText(context.getString(R.string.Aqh1_ai_control_temperature));
                        targetPrompt = context.getString(R.string.Cozy_target_temp) + " "
                                + Math.round(deviceData.getData().getSettings().getTargetTemp() / 10.0f) + unit;
                    }
                    // This replaces the cooling text. The prompt is therefore blank unless cure
                    // mode or mode 1 filled targetPrompt.
                    tvTimePrompt.setText(targetPrompt);

                    break;
                }
            }
        }
    }

    /**
     * Standard Celsius-to-Fahrenheit conversion, e.g. 0 gives 32, 100 gives 212, and 37 gives
     * about 98.6 in float arithmetic.
     */
    public final float CentigradeToFahrenheit(float celsius) {
        return 1.8F * celsius + 32.0F;
    }
}
