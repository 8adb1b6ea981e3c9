/*
 * Binds one device's large home card from a HomeDeviceData entry, using the locally stored BLE
 * record for that device. updateData resets the mode label, prompt and icon, shows the stored name
 * or a default, and sets the state badge from the connection, error state and power. It then
 * writes the mode name into tvTime and the brightness into tvTimePrompt. The OTA red point follows
 * the device id.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.oversea.R;

public class AqrHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

    public final Context context;
    public final TextView tvStatus;

    public AqrHomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvStatus = itemView.findViewById(R.id.tv_status);
    }

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener cardOnClickListener) {
        ivRedPoint.setVisibility(DeviceCenterUtils.isAqrNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        tvMode.setVisibility(View.GONE);
        // Cleared first so that a mode without brightness, including an unknown one, leaves the
        // prompt empty.
        tvTimePrompt.setText("");
        ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_aqr_icon);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));

        AqrRecord record = AqrUtils.getAqrRecordByDeviceId(data.getId());
        String name = data.getData().getName();
        // TextUtils.isEmpty is true for null as well as for "", so both fall back to the default
        // name.
        if (!TextUtils.isEmpty(name))
            tvDeviceName.setText(name);
        else
            tvDeviceName.setText(context.getString(R.string.Aqr_name_default));
        // No stored record means disconnected, whatever the card data says.
        if (record != null) {
            boolean isConnected = TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac(), 17);
            if (isConnected) {//true:已连接
                // Error states 0 and 8 count as no error. With an error, power 0 still shows the
                // off text, and only a powered device gets the warning badge.
                if (data.getData().getErrState() != 0 && data.getData().getErrState() != 8) {
                    if (data.getData().getPower() == 0) {
                        setUnconnectDeviceState();
                        tvDeviceState.setText(R.string.AQ1S_already_turn_off_light);
                    } else {
                        setWarnDeviceState();
                        tvDeviceState.setText(R.string.State_error);
                    }
                } else {
                    // With no error, a powered device hides the badge.
                    if (data.getData().getPower() == 0) {
                        setUnconnectDeviceState();
                        tvDeviceState.setText(R.string.AQ1S_already_turn_off_light);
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
        int mode = data.getData().getMode();
        // A mode outside 1 to 3 leaves tvTime blank.
        switch (mode) {
            case 1:
                tvTime.setText(context.getString(R.string.Nature_light_mode));
                // Brightness gets a percent sign: light 60 passes "60%" into Brightness_value.
                tvTimePrompt.setText(context.getString(R.string.Brightness_value, data.getData().getSettings().getWhiteMode().getLight() + "%"));
                break;
            case 2:
                tvTime.setText(context.getString(R.string.Aq_color_mode));
                // Colorful mode reads its own brightness setting, not the white-mode one.
                tvTimePrompt.setText(context.getString(R.string.Brightness_value, data.getData().getSettings().getColorfulMode().getLight() + "%"));
                break;
            case 3:
                tvTime.setText(context.getString(R.string.Aq_stream_mode));
                tvTimePrompt.setText("");
                break;
            default:
                tvTime.setText("");
                break;
        }
    }
}
