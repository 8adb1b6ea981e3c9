/*
 * Fills one large home card for an R2 heating device, showing a temperature reading in the user's
 * chosen unit, a prompt line, a status line and a connection or warning state. updateData looks up
 * the R2Record by device id and asks TordaviaBleDeviceManager whether its MAC is connected; with
 * no record or no connection the card shows "--" and Disconnect. When connected, the checks run in
 * priority order: power off, current or voltage warning, water lack, then heat status 1, 2 or 3.
 * Temperatures are read in Celsius and pass through CentigradeToFahrenheit when the logged-in
 * user's tempUnit is 1.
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
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class R2HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

    public final Context context;
    /**
     * True means Celsius; updateData resets it to true on every bind before reading the login
     * settings, so a value from an earlier bind never carries over.
     */
    public boolean isCentigrade;
    /**
     * Found once in the constructor; most branches below clear it, and only
     * reached-temperature-pending heating fills it.
     */
    public TextView tvStatus;

    public R2HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        tvStatus = itemView.findViewById(R.id.tv_status);
    }

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener newCardOnClickListener) {
        tvMode.setVisibility(View.GONE);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));

        ivRedPoint.setVisibility(DeviceCenterUtils.isR2NeedOtaById(data.getId())? View.VISIBLE : View.GONE);

        // With no shared info the bare name is shown; otherwise the owner nickname and name are
        // joined by "-".
        if (data.getData().getShared() == null) {
            tvDeviceName.setText(data.getData().getName());
        } else {
            tvDeviceName.setText(data.getData().getShared().getOwnerNick() + "-" + data.getData().getName());
        }

        // Celsius symbol by default; replaced below only when the settings ask for Fahrenheit.
        String temperatureUnit = context.getString(R.string.symbol_temperature);

        //判斷應該使用攝氏度還是華攝氏度作為單位
        isCentigrade = true;
        LoginRsp.LoginResult loginRst = UserInforUtils.getCurrentLoginResult();
        // A null login result keeps Celsius; a tempUnit of 1 switches both the unit symbol and the
        // numeric conversion.
        if (loginRst != null && loginRst.getSettings().getTempUnit() == 1) {// 華氏度
            temperatureUnit = context.getString(R.string.fahrenheit_temperature);
            isCentigrade = false;
        }

        // A null record skips every device check and goes straight to the disconnected display at
        // the end of the method.
        R2Record r2Record = R2Utils.getR2RecordByDeviceId(data.getId());
        if (r2Record != null) {
            // The flags below are consulted only when the manager reports this MAC as connected;
            // otherwise the inner else shows the disconnected display.
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac(), 18)) {
                // Power off is tested first, so a device with power 0 shows Power off even if
                // warning flags are also set.
                if (data.getData().getPower() == 0) {
                    setUnconnectDeviceState();
                    tvDeviceState.setText(R.string.Power_off);
                    // The reading is reset to the plain black colour, because earlier binds may
                    // have left it orange, blue or pink.
                    tvTime.setTextColor(context.getResources().getColor(R.color.home_black_111111));
                    // The reading becomes "--" plus the unit; the helper is given the unit as the
                    // part to style, with the black colour and size 12, so only the symbol is set
                    // apart from the dashes.
                    String str = "--"+temperatureUnit;
                    SpannableString spanText = new SpannableString(str);
                    spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                            context.getResources().getColor(R.color.home_black_111111), 12,
                            true);
                    tvTime.setText(spanText);
                    tvTime.setTextSize(40);
                    // The prompt is hidden and the status cleared so texts from an earlier bind of
                    // this recycled view are not shown.
                    tvTimePrompt.setVisibility(View.GONE);
                    tvStatus.setText("");
                } else if (data.getData().getCurrentWarning() == 1 || data.getData().getVoltageWarning() == 1) {
                    String str = "--"+temperatureUnit;
                    SpannableString spanText = new SpannableString(str);
                    spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                            context.getResources().getColor(R.color.home_black_111111), 12,
                            true);
                    tvTime.setText(spanText);
                    tvTime.setTextSize(40);
                    tvTimePrompt.setVisibility(View.GONE);
                    tvDeviceState.setText(context.getString(R.string.Cozy_error));
                    setWarnDeviceState();
                    tvStatus.setText("");
                } else if (data.getData().getLackWarning() == 1) {
                    String str = "--"+temperatureUnit;
                    SpannableString spanText = new SpannableString(str);
                    spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                            context.getResources().getColor(R.color.home_black_111111), 12,
                            true);
                    tvTime.setText(spanText);
                    tvTime.setTextSize(40);
                    tvTimePrompt.setVisibility(View.GONE);
                    tvDeviceState.setText(context.getString(R.string.Water_lack));
                    setWarnDeviceState();
                    tvStatus.setText("");
                } else {

                    // Only heat statuses 1, 2 and 3 are handled; any other value sets no text
                    // here, so the card keeps what an earlier bind left in those views.
                    if (data.getData().getHeatStatus() == 1) {
                        //加熱中
                        rlDeviceState.setVisibility(View.GONE);

                        // A noUpWarning of 0 switches the reading from a number to a heating label
                        // at size 32, with the target in the prompt line.
                        if (data.getData().getNoUpWarning() == 0) {
                            //溫度未達標
                            tvTime.setTextColor(context.getResources().getColor(R.color.home_new_card_orange));
                            tvTime.setTextSize(32);
                            tvTime.setText(context.getString(R.string.Cozy_temperature_hoting));


                            tvTimePrompt.setVisibility(View.VISIBLE);
                            if (isCentigrade) {
                                // Math.round on a float gives an int, so a target of 37.6 shows as
                                // 38 followed by the unit.
                                tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + " " + Math.round(data.getData().getTargetTemp()) + temperatureUnit);
                            } else {
                                // The target is converted before rounding, so 40 becomes 40 × 1.8
                                // + 32 = 104 and shows as 104 with the Fahrenheit symbol.
                                tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + " " + Math.round(CentigradeToFahrenheit(data.getData().getTargetTemp())) + temperatureUnit);
                            }
                            // The left time is appended as a plain number with the minute unit, so
                            // a leftTime of 15 shows the heat time label, ": 15" and the minute
                            // string.
                            tvStatus.setText(context.getString(R.string.R2_heat_time) + ": " + data.getData().getLeftTime() + context.getString(R.string.Unit_minute));
                        } else {
                            //溫度達標
                            String str;
                            if (isCentigrade) {
                                // The current temperature is rounded to whole degrees, so 25.4
                                // shows as "25" plus the unit.
                                str =(Math.round(data.getData().getTemp())) + temperatureUnit;
                            } else {
                                // Converting before rounding, 25.4 gives 25.4 × 1.8 + 32 = 77.72,
                                // shown as "78" plus the Fahrenheit symbol.
                                str =(Math.round(CentigradeToFahrenheit(data.getData().getTemp()))) + temperatureUnit;
                            }
                            SpannableString spanText = new SpannableString(str);
                            spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                                    context.getResources().getColor(R.color.home_black_111111), 12,
                                    true);
                            tvTime.setText(spanText);
                            tvTime.setTextSize(40);
                            // Pink marks a reached temperature; the same colour is used for
                            // constant and cooling-reached states below.
                            tvTime.setTextColor(context.getResources().getColor(R.color.home_new_card_pink));
                            tvTimePrompt.setVisibility(View.VISIBLE);
                            tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));

                            tvStatus.setText("");
                        }
                    } else if (data.getData().getHeatStatus() == 2) {
                        //恆溫
                        rlDeviceState.setVisibility(View.GONE);
                        // Constant temperature builds the same rounded reading, pink colour and
                        // Cozy_work_temp prompt as heating with the target reached.
                        String str;
                        if (isCentigrade) {
                            str =(Math.round(data.getData().getTemp())) + temperatureUnit;
                        } else {
                            str =(Math.round(CentigradeToFahrenheit(data.getData().getTemp()))) + temperatureUnit;
                        }
                        SpannableString spanText = new SpannableString(str);
                        spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                                context.getResources().getColor(R.color.home_black_111111), 12,
                                true);
                        tvTime.setText(spanText);
                        tvTime.setTextSize(40);
                        tvTime.setTextColor(context.getResources().getColor(R.color.home_new_card_pink));
                        tvTimePrompt.setVisibility(View.VISIBLE);
                        tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
                        tvStatus.setText("");

                    } else if (data.getData().getHeatStatus() == 3) {
                        //降溫中
                        rlDeviceState.setVisibility(View.GONE);
                        // A noUpWarning of 0 shows a cooling label in blue at size 32 with the
                        // target in the prompt; unlike heating, the status line is cleared and no
                        // remaining time is shown.
                        if (data.getData().getNoUpWarning() == 0) {
                            //溫度未達標
                            tvTime.setTextColor(context.getResources().getColor(R.color.home_new_card_blue));
                            tvTime.setText(context.getString(R.string.Cozy_temperature_colding));
                            tvTime.setTextSize(32);
                            tvTimePrompt.setVisibility(View.VISIBLE);
                            if (isCentigrade) {
                                tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + " " + Math.round(data.getData().getTargetTemp()) + temperatureUnit);
                            } else {
                                tvTimePrompt.setText(context.getString(R.string.Cozy_target_temp) + " " + Math.round(CentigradeToFahrenheit(data.getData().getTargetTemp())) + temperatureUnit);
                            }
                            tvStatus.setText("");
                        } else {
                            //溫度達標
                            String str;
                            // Same rounding and conversion as the heating case: 18.5 shows as "19"
                            // in Celsius, or 18.5 × 1.8 + 32 = 65.3, shown as "65" in Fahrenheit.
                            if (isCentigrade) {
                                str =(Math.round(data.getData().getTemp())) + temperatureUnit;
                            } else {
                                str =(Math.round(CentigradeToFahrenheit(data.getData().getTemp()))) + temperatureUnit;
                            }
                            SpannableString spanText = new SpannableString(str);
                            spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                                    context.getResources().getColor(R.color.home_black_111111), 12,
                                    true);
                            tvTime.setText(spanText);
                            tvTime.setTextSize(40);
                            tvTime.setTextColor(context.getResources().getColor(R.color.home_new_card_pink));
                            tvTimePrompt.setVisibility(View.VISIBLE);
                            tvTimePrompt.setText(context.getString(R.string.Cozy_work_temp));
                            tvStatus.setText("");
                        }
                    }
                }
            } else {

                // The device is known but not connected: the reading returns to black "--" with
                // the unit and the state line says Disconnect.
                tvTime.setTextColor(context.getResources().getColor(R.color.home_black_111111));
                String str = "--"+temperatureUnit;
                SpannableString spanText = new SpannableString(str);
                spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                        context.getResources().getColor(R.color.home_black_111111), 12,
                        true);
                tvTime.setText(spanText);
                tvTime.setTextSize(40);
                tvDeviceState.setText(R.string.Disconnect);
                setUnconnectDeviceState();
                tvStatus.setText("");
                tvTimePrompt.setVisibility(View.GONE);
            }


        } else {

            // No local record for this id gives the same disconnected display as a known but
            // unconnected device.
            tvTime.setTextColor(context.getResources().getColor(R.color.home_black_111111));
            String str = "--"+temperatureUnit;
            SpannableString spanText = new SpannableString(str);
            spanText = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, str, temperatureUnit,
                    context.getResources().getColor(R.color.home_black_111111), 12,
                    true);
            tvTime.setText(spanText);
            tvTime.setTextSize(40);
            tvDeviceState.setText(R.string.Disconnect);
            setUnconnectDeviceState();
            tvStatus.setText("");
            tvTimePrompt.setVisibility(View.GONE);
        }


    }


    /**
     * Converts Celsius to Fahrenheit as C × 1.8 + 32, so 25 becomes 77.
     */
    private float CentigradeToFahrenheit(float celsius) {
        // Float arithmetic keeps fractions, so callers round afterwards; 37.5 becomes 99.5 and
        // Math.round then gives 100.
        return celsius * 1.8f + 32;
    }
}
