/*
 * Fills a home-screen card for an Aqr light from HomeDeviceData: the update dot, the name or a
 * default, a status badge and a mode line with a brightness prompt. The badge needs a stored
 * AqrRecord for the device id and TordaviaBleDeviceManager reporting its MAC as connected. After
 * that, the error state and power in the data choose between error, power-off or blank text. Each
 * call first resets the badge background, text colour and drawable, so only the error branch ends
 * up with the red badge and warning icon.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.oversea.R;

public class AqrHomeDeviceViewHolder extends BaseHomeDeviceViewHolder {
    public TextView tvMode;
    public TextView tvTimePrompt;
    public FrameLayout flState;

    public final Context context;

    public AqrHomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        tvMode = itemView.findViewById(R.id.tv_mode);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);
        flState = itemView.findViewById(R.id.fl_state_bg);
    }

    @Override
    public void updateData(HomeDeviceData data) {
        // Undo the red background and white text left by an earlier error binding.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));

        ivRedPoint.setVisibility(DeviceCenterUtils.isAqrNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        AqrRecord record = AqrUtils.getAqrRecordByDeviceId(data.getId());
        String name = data.getData().getName();
        if (!TextUtils.isEmpty(name)) {
            tvDeviceName.setText(name);
        } else {
            tvDeviceName.setText(context.getString(R.string.Aqr_name_default));
        }
        // Clear the warning icon so that only the error branch below puts it back.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (record != null) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac(),17)) {
                // The error state is read from the data, not from the record. 0 and 8 both count
                // as normal, and power 0 shows the turned-off text even when there is an error.
                if (data.getData().getErrState() != 0 && data.getData().getErrState() != 8) {
                    if (data.getData().getPower() == 0) {
                        tvDeviceState.setText(R.string.AQ1S_already_turn_off_light);
                    } else {
                        tvDeviceState.setText(R.string.State_error);
                        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),
                                null, null, null);
                        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6f));
                        flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                    }
                } else {
                    // Connected and without an error: the badge is blank while powered on.
                    if (data.getData().getPower() == 0) {
                        tvDeviceState.setText(R.string.AQ1S_already_turn_off_light);
                    } else {
                        tvDeviceState.setText("");
                    }
                }
            } else {
                tvDeviceState.setText(R.string.Disconnect);
            }
        } else {
            tvDeviceState.setText(R.string.Disconnect);
        }
        // The mode line is set even when the card shows disconnected. A mode outside 1 to 3 clears
        // tvMode and tvTimePrompt.
        switch (data.getData().getMode()) {
            case 1: {
                tvMode.setText(context.getString(R.string.AQ1S_nature_light) + context.getString(R.string.Video_mode));
                // The brightness is joined with "%" and passed as the format argument, e.g. light
                // 80 gives "80%" inside the Brightness_value text.
                tvTimePrompt.setText(context.getString(R.string.Brightness_value, data.getData().getSettings().getWhiteMode().getLight() +"%"));
                break;
            }
            case 2: {
                tvMode.setText(context.getString(R.string.Aq_color_light) + context.getString(R.string.Video_mode));
                tvTimePrompt.setText(context.getString(R.string.Brightness_value, data.getData().getSettings().getColorfulMode().getLight() +"%"));
                break;
            }
            case 3: {
                // Stream mode has no brightness value here, so the prompt is cleared.
                tvMode.setText(context.getString(R.string.Aq_stream_light) + context.getString(R.string.Video_mode));
                tvTimePrompt.setText("");
                break;
            }
            default:
                tvMode.setText("");
                tvTimePrompt.setText("");
                break;
        }
    }
}
