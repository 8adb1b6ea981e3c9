/*
 * Binds a K3 entry on the home screen. It resets the state box and text color, shows an update
 * dot, names the device, shows the spray count with a singular or plural unit, and picks one state
 * text. The state depends first on a stored K3 record existing for the id and on the Bluetooth
 * manager reporting that record's MAC as connected. After that it checks the refreshing, battery
 * and liquid fields in a fixed priority.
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
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class K3HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    public final Context context;
    public TextView tvTime;
    public FrameLayout flState;

    public K3HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvTime = itemView.findViewById(R.id.tv_time);
        flState = itemView.findViewById(R.id.fl_state_bg);
    }

    @Override
    public void updateData(HomeDeviceData deviceData) {
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        ivRedPoint.setVisibility(
                DeviceCenterUtils.isK3NeedOtaById(deviceData.getId()) ?
                        View.VISIBLE : View.GONE);
        // Looked up on each bind; without a record the state always reads disconnected.
        K3Record k3Record = K3Utils.getK3RecordByDeviceId(deviceData.getId());

        // Shared devices hide the update dot and put the owner's nickname and a dash before the
        // name, or before the default K3 name when the name is empty, giving text shaped like
        // owner-name.
        if(deviceData.getData().getDeviceShared()!= null) {
            ivRedPoint.setVisibility(View.GONE);
            String name = deviceData.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(deviceData.getData().getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                tvDeviceName.setText(deviceData.getData().getDeviceShared().getOwnerNick() + "-" + context.getString(R.string.K3_name_default));
            }
        } else {
            String name = deviceData.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.K3_name_default));
            }
        }
        // Only counts above 1 take the plural unit: 0 and 1 use the singular, 2 the plural.
        String unit = (deviceData.getData().getSprayCount() > 1 ?
                context.getString(R.string.Unit_times) :
                context.getString(R.string.Unit_time));
        String sprayTime = "" + deviceData.getData().getSprayCount();
        String content = sprayTime + unit;
        SpannableString spannableString = new SpannableString(content);
        // Only the count digits get the span, built with white, 28 and true.
        spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, content, sprayTime, Color.WHITE, 28, true);
        tvTime.setText(spannableString);
        // Cleared first so the warning icon appears only when a warning branch sets it again.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        if (k3Record!=null) {
            // The state check is passed the record's MAC and 16.
            if(TordaviaBleDeviceManager.getInstance().checkDeviceState(k3Record.getMac(), 16)) {
                // Refreshing 1 outranks every battery or liquid warning.
                if (deviceData.getData().getRefreshing() == 1) {
                    tvDeviceState.setText(context.getResources().getString(R.string.Deodorizing_prompt));
                } else {
                    // Battery below 20 comes before liquid, so battery 19 with liquid lack 1 shows
                    // low battery. Each warning sets the white icon, 5 dp side padding, a red box
                    // and white text.
                    if (deviceData.getData().getBattery() < 20) {
                        tvDeviceState.setText(context.getResources().getString(R.string.Battery_lack));
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                        tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                        flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                        tvDeviceState.setTextColor(CommonUtils.getColorById( R.color.white));
                    } else if(deviceData.getData().getLiquidLack() == 1) {
                        tvDeviceState.setText(context.getResources().getString(R.string.K3_Liquid_lack_title));
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                        tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                        flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                        tvDeviceState.setTextColor(CommonUtils.getColorById( R.color.white));
                    } else if(deviceData.getData().getLiquidLack() == 2) {
                        tvDeviceState.setText(context.getResources().getString(R.string.K3_Liquid_fewer_title));
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                        tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                        flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                        tvDeviceState.setTextColor(CommonUtils.getColorById( R.color.white));
                    } else {
                        tvDeviceState.setText(context.getResources().getString(R.string.Battery_left_format, deviceData.getData().getBattery() + "%"));
                    }
                }
            } else {
                // Reached when a record exists but the device is not reported connected.
                tvDeviceState.setText(R.string.Disconnect);
            }
        } else {
            tvDeviceState.setText(R.string.Disconnect);
        }
    }
}
