/*
 * Binds one device's large home card from a HomeDeviceData entry. updateData first resets the mode
 * label, prompt text and state icon, then picks the device icon by type code. It then sets the
 * state badge from the locally stored BLE record, the connection check, the error state and the
 * power flag, and finally fills the mode and brightness text. The red point shows whether an OTA
 * update is pending for the device id. Views that no branch touches keep whatever an earlier
 * binding left in them, because the holder is reused across positions.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.oversea.R;

public class AqHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

    public final Context context;
    public final TextView tvStatus;

    public AqHomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvStatus = itemView.findViewById(R.id.tv_status);
    }

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener cardOnClickListener) {
        ivRedPoint.setVisibility(DeviceCenterUtils.isAqNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        AqRecord record = AqUtils.getAqRecordByDeviceId(data.getId());
        tvMode.setVisibility(View.GONE);
        tvTimePrompt.setText("");
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        String name = data.getData().getName();
        tvDeviceName.setText(name);
        // Clears any warning icon left by a previous binding; only the powered-on error branch
        // below puts one back.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Type codes other than 1 to 3 leave the icon as it was.
        if (data.getData().getTypeCode() == 1) {
            ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_aq_icon);
        } else if (data.getData().getTypeCode() == 2) {
            ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_aq1s_icon);
        } else if (data.getData().getTypeCode() == 3) {
            ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_aq2_icon);
        }
        // Without a stored BLE record the device counts as disconnected, whatever the card data
        // says.
        if (record != null) {
            boolean isConnected = TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac(), 10);
            if (isConnected) {//true:已连接
                // Error states 0 and 8 are both treated as no error. With an error, a powered-off
                // device still shows only its off text, and the red error badge appears only when
                // power is on.
                if (data.getData().getErrState() != 0 && data.getData().getErrState() != 8) {
                    // Power 0 with a type code outside 1 to 3 changes nothing in the badge, both
                    // here and in the no-error branch.
                    if (data.getData().getPower() == 0) {
                        if (data.getData().getTypeCode() == 1) {
                            setUnconnectDeviceState();
                            tvDeviceState.setText(R.string.Turn_off);
                        } else if (data.getData().getTypeCode() == 2 || data.getData().getTypeCode() == 3) {
                            setUnconnectDeviceState();
                            tvDeviceState.setText(R.string.AQ1S_already_turn_off_light);
                        }
                    } else {
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                        rlDeviceState.setVisibility(View.VISIBLE);
                        rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_red);
                        tvDeviceState.setText(R.string.State_error);
                    }
                } else {
                    // A powered-on device with no error hides the badge entirely.
                    if (data.getData().getPower() == 0) {
                        if (data.getData().getTypeCode() == 1) {
                            setUnconnectDeviceState();
                            tvDeviceState.setText(R.string.Turn_off);
                        } else if (data.getData().getTypeCode() == 2 || data.getData().getTypeCode() == 3) {
                            setUnconnectDeviceState();
                            tvDeviceState.setText(R.string.AQ1S_already_turn_off_light);
                        }
                    } else
                        rlDeviceState.setVisibility(View.GONE);
                }
            } else {
                setUnconnectDeviceState();
                tvDeviceState.setText(R.string.Disconnect);
            }
        } else {
            setUnconnectDeviceState();
            tvDeviceState.setText(R.string.Disconnect);
        }
        // Modes outside 1 to 3 leave tvTime and tvStatus as they were.
        int mode = data.getData().getMode();
        switch (mode) {
            case 1:
                // When chasing light is on, the spotlight label replaces the brightness line.
                // Otherwise the brightness gets a percent sign, so light 80 passes "80%" into
                // Brightness_value.
                if (data.getData().getSettings().getWhiteMode().getChasingLight() == 1) {
                    tvTime.setText(R.string.Aq_spotlight_mode);
                    tvStatus.setText("");
                } else {
                    tvStatus.setText(context.getString(R.string.Brightness_value, data.getData().getSettings().getWhiteMode().getLight() + "%"));
                    // In this branch a type code outside 1 to 3 leaves tvTime unset.
                    if (data.getData().getTypeCode() == 1) {
                        tvTime.setText(context.getString(R.string.Aq_white_light) + context.getString(R.string.Video_mode));
                    } else if (data.getData().getTypeCode() == 2 || data.getData().getTypeCode() == 3) {
                        tvTime.setText(context.getString(R.string.AQ1S_nature_light) + context.getString(R.string.Video_mode));
                    }
                }
                break;
            case 2:
                tvTime.setText(context.getString(R.string.Aq_color_light) + context.getString(R.string.Video_mode));
                tvStatus.setText(context.getString(R.string.Brightness_value, data.getData().getSettings().getColorfulMode().getLight() + "%"));
                break;
            case 3:
                // Stream mode has no brightness value, so tvStatus is cleared.
                tvTime.setText(context.getString(R.string.Aq_stream_light) + context.getString(R.string.Video_mode));
                tvStatus.setText("");
                break;
        }
    }
}
