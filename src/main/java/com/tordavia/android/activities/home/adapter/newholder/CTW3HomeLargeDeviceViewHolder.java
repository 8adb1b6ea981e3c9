/*
 * Binds a CTW3 device to a large card with one consumable slot. updateData first sets the name
 * direction, icon and name, then shows the number of entries in the device's data list as the
 * headline count. It then reads the locally stored CTW3 record for the filter percentage and a
 * fault code. A priority chain over the record and the device status picks the badge, and a device
 * id of -1 finally overrides the card with fixed demo values.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class CTW3HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithConsumableViewHolder{

    public final Context context;
    /**
     * Looks up the same R.id.tv_mode as the inherited tvMode, so both names refer to the same view
     * in this holder.
     */
    public final TextView tvMode;
    public final TextView tvPercent;
    public final ImageView ivWarn;

    public CTW3HomeLargeDeviceViewHolder(@NonNull View view) {
        super(view);
        context = view.getContext();
        tvMode = view.findViewById(R.id.tv_mode);
        tvPercent = view.findViewById(R.id.tv_percent);
        ivWarn = view.findViewById(R.id.iv_warn);
    }

    @Override
    public void updateData(HomeDeviceData data, int pos, NewCardOnClickListener onClickListener) {
        // Text direction is reset on every bind because a reused holder keeps the direction set
        // for an earlier item.
        if (CommonUtils.isLanguageIsIw()) {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        // Type codes 1 and 3 share one icon, and 2 and 4 share the other; any other code leaves
        // whatever icon the reused view already shows.
        if (data.getData().getTypeCode() == 1) {
            ivDeviceIcon.setImageResource(R.drawable.large_home_card_ctw3_icon);
        } else if(data.getData().getTypeCode() == 2) {
            ivDeviceIcon.setImageResource(R.drawable.large_home_card_ctw3_100_icon);
        } else if(data.getData().getTypeCode() == 3) {
            ivDeviceIcon.setImageResource(R.drawable.large_home_card_ctw3_icon);
        } else if(data.getData().getTypeCode() == 4) {
            ivDeviceIcon.setImageResource(R.drawable.large_home_card_ctw3_100_icon);
        }
        tvDeviceName.setText(data.getData().getName());
        // Only the number of entries is displayed; the per-entry values divided by 60 go into
        // TimeViewResult but are not shown here. A null list leaves times empty, giving a count of
        // 0.
        ArrayList<Integer> waterList = data.getData().getData();
        List<TimeViewResult> times = new ArrayList<>();
        if (waterList != null) {
            for (int i = 0; i < waterList.size(); i++) {
                times.add(new TimeViewResult(waterList.get(i) / 60, waterList.get(i) / 60));
            }
        }
        SpannableString s;
        String prompt;
        // The plural unit is used only above one entry: 3 entries give 3 followed by Unit_times,
        // while 0 or 1 use Unit_time.
        if (times.size() > 1) {
            prompt =  context.getString(R.string.Unit_times);
            s = new SpannableString(times.size() + context.getString(R.string.Unit_times));
        } else {
            prompt =  context.getString(R.string.Unit_time);
            s = new SpannableString(times.size() + context.getString(R.string.Unit_time));
        }
        // TextUtil receives the whole text, the unit part, white, 12 and true, and its result
        // replaces the plain string as the headline.
        SpannableString test = TextUtil.getInstance().makePartStringSpannableInTotalString(s, times.size() + prompt, prompt,
            context.getResources().getColor(R.color.white), 12, true);
        tvTime.setText(test);
        tvTimePrompt.setVisibility(View.GONE);
        tvMode.setText(context.getString(R.string.Drink_water_times));
        ivRedPoint.setVisibility(DeviceCenterUtils.isCTW3NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        CTW3Record ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(data.getId());
        // Without a record, the percent shows "--" and the warning icon and state badge are hidden.
        if (ctw3Record !=  null) {
            tvConsumableContentOne.setText(String.valueOf((ctw3Record.getFilterPercent())));
            // The warning icon shows at 10 percent or below, so 11 hides it and 10 shows it;
            // tvPercent stays visible either way.
            if (ctw3Record.getFilterPercent() > 10) {
                ivWarn.setVisibility(View.GONE);
                tvPercent.setVisibility(View.VISIBLE);
            } else {
                ivWarn.setVisibility(View.VISIBLE);
                tvPercent.setVisibility(View.VISIBLE);
            }
            // A non-zero fault code takes priority over all device status checks. Codes 1 and 4
            // have their own messages, and any other value uses a generic device error text.
            if (ctw3Record.getBreakdownWarning() != 0) {
                switch (ctw3Record.getBreakdownWarning()){
                    case 1 :
                        tvDeviceState.setText(R.string.HG_err_power_title);
                        break;
                    case 4:
                        tvDeviceState.setText(R.string.Ctw3_pump_uninstall);
                        break;
                    default:
                        tvDeviceState.setText(R.string.Ctw3_device_err);
                        break;
                }
                setWarnDeviceState();
                tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
            } else {
                // Without a fault, the first matching state wins, in this order: control module
                // flag, power off, water lack, low battery, then the normal prompt. Water lack
                // also blanks the headline count and the mode text.
                if (data.getData().getModuleStatus() == 1) {
                    tvDeviceState.setText(context.getResources().getString(R.string.Control_module_no_installed));
                    setWarnDeviceState();
                    tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
                } else  if (data.getData().getStatus().getPowerStatus() == 0) {
                    tvDeviceState.setText(context.getResources().getString(R.string.Power_off));
                    setUnconnectDeviceState();
                    tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
                } else  if (data.getData().getLackWarning() == 1) {
                    tvTime.setText("--");
                    tvMode.setText("");
                    tvDeviceState.setText(context.getResources().getString(R.string.Water_lack));
                    setWarnDeviceState();
                    tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
                } else  if (data.getData().getLowBattery() != 0) {
                    tvDeviceState.setText(R.string.Notify_lowbattery);
                    setWarnDeviceState();
                    tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
                } else {
                    // The normal state has no badge. tvTimePrompt shows the working text when
                    // runStatus is 1; otherwise it shows pausing when suspendStatus is 0 and the
                    // dormant text for any other value.
                    rlDeviceState.setVisibility(View.GONE);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    if (data.getData().getStatus().getRunStatus() == 1) {
                        tvTimePrompt.setText(context.getResources().getString(R.string.State_working));
                    } else {
                        if (data.getData().getStatus().getSuspendStatus() == 0) {
                            tvTimePrompt.setText(context.getResources().getString(R.string.State_pausing));
                        } else {
                            tvTimePrompt.setText(context.getResources().getString(R.string.State_dormancying));
                        }
                    }
                }
            }
        } else {
            tvConsumableContentOne.setText("--");
            ivWarn.setVisibility(View.GONE);
            tvPercent.setVisibility(View.GONE);
            rlDeviceState.setVisibility(View.GONE);
        }
        // Id -1 marks a virtual experience card. It replaces the badge, name, prompt and percent
        // with fixed values, whatever the record lookup above produced.
        if (data.getId() == -1) {
            rlDeviceState.setVisibility(View.VISIBLE);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_virtual_experience);
            tvDeviceState.setText(R.string.Virtual_experience);
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setText(context.getResources().getString(R.string.Device_ctw3_name));
            tvTimePrompt.setText(context.getResources().getString(R.string.State_working));
            tvTimePrompt.setVisibility(View.VISIBLE);
            String percent = String.valueOf(100);
            tvConsumableContentOne.setText(percent);
            ivWarn.setVisibility(View.GONE);
            tvPercent.setVisibility(View.VISIBLE);
        } else {
            ivRedPoint.setVisibility(DeviceCenterUtils.isCTW3NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        }
    }
}
