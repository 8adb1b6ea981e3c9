/*
 * Binds a K2 entry on the home screen. Each call first resets the state box background, text
 * color, padding and state icon, because a recycled holder may still carry a previous warning
 * style. It then sets the share label, the name, the total refresh amount and one state text
 * picked by priority from the status object. The name's line limit switches between one line for
 * shared devices and the limit read from the layout in the constructor.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.oversea.R;

import java.text.DecimalFormat;

public class K2HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {
    public final Context context;
    public TextView tvDeviceStatus;
    public TextView tvDevicePrompt;
    public FrameLayout flState;
    /**
     * Pattern "#" prints whole numbers only, rounding in DecimalFormat's default half-even mode,
     * so 12.6 becomes 13 and 2.5 becomes 2.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("#");
    /**
     * Read before any bind changes it, so own devices get the layout's line limit back after a
     * shared device has set it to one.
     */
    private final int defaultNameMaxLines;

    public K2HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvDeviceStatus = itemView.findViewById(R.id.tv_device_status);
        tvDevicePrompt = itemView.findViewById(R.id.tv_device_prompt);
        flState = itemView.findViewById(R.id.fl_state_bg);
        defaultNameMaxLines = tvDeviceName.getMaxLines();
    }

    @Override
    public void updateData(HomeDeviceData deviceData) {
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        tvShare.setVisibility(deviceData.getShared() == 1 ? View.VISIBLE : View.GONE);
        ivRedPoint.setVisibility(DeviceCenterUtils.isK2NeedOtaById(deviceData.getId())?View.VISIBLE:View.GONE);
        int state;
        // Share info is looked up with the argument 8; when present, the update dot is hidden and
        // the name is held to one line.
        if(deviceData.getData().getDeviceShared(8)!= null) {
            state = deviceData.getData().getStatus().getOverall();
            ivRedPoint.setVisibility(View.GONE);
            String name = deviceData.getData().getName();
            tvDeviceName.setMaxLines(1);
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.K2_name_default));
            }
        } else {
            state = deviceData.getData().getStatus().getOverall();
            String name = deviceData.getData().getName();
            tvDeviceName.setMaxLines(defaultNameMaxLines);
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.K2_name_default));
            }

        }
        String cubicMetersShort = context.getResources().getString(R.string.Cubic_metres_short);
        //总消耗
        String deodorantConsumption = decimalFormat.format(deviceData.getData().getStatus().getRefresh() < 0 ? 0.0F : deviceData.getData().getStatus().getRefresh());
        String content = deodorantConsumption + cubicMetersShort;

        SpannableString spannableString = new SpannableString(content);
        // Only the number part of the text gets the span, built with white, 28 and true.
        spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, content, deodorantConsumption, Color.WHITE, 28, true);
        tvDeviceStatus.setText(spannableString);
        // Cleared here so that only the warning branches below show an icon next to the state.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Offline (overall 2) takes precedence over every other status and uses the plain icon and
        // grey box; all other states use the other icon.
        if (2 == state) {
            ivDeviceIcon.setImageResource(R.drawable.dev_home_k2_normal);
            tvDeviceState.setText(R.string.Offline);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor( R.color.white));
        } else {
            ivDeviceIcon.setImageResource(R.drawable.dev_home_k2);
            // Checked in order: power 0, OTA flag 1, overall 4, liquid below 10, then the mode.
            // The first match decides, so a powered-off device with low liquid shows power off.
            if (deviceData.getData().getStatus().getPower() == 0) {
                tvDeviceState.setText(R.string.Power_off);
            } else if (deviceData.getData().getStatus().getOta() == 1) {
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (state == 4) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setText(R.string.Cozy_error);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (deviceData.getData().getStatus().getLiquid() < 10) {
                tvDeviceState.setText(R.string.Lack_liquid);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            }
            else {
                // Modes 0 to 3 map to auto, mute, standard and powerful; any other mode sets no
                // text here.
                switch (deviceData.getData().getStatus().getMode()) {
                    case 0:
                        tvDeviceState.setText(R.string.Auto_mode);
                        break;
                    case 1:
                        tvDeviceState.setText(R.string.Mute_mode);
                        break;
                    case 2:
                        tvDeviceState.setText(R.string.Standard_mode);
                        break;
                    case 3:
                        tvDeviceState.setText(R.string.Powerful_mode);
                        break;
                }
            }
        }
    }
}
