/*
 * Fills one large home card for a Mate device from a HomeDeviceData entry, writing into the views
 * inherited from BaseHomeLargeDeviceViewHolder. updateData sets a fixed icon, hides the mode label
 * and shows the red dot when DeviceCenterUtils reports an OTA need for the device id. It then
 * builds the display name, shows the last watch record as a formatted time or "--", and picks the
 * state line from the numeric device state.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class MateHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder{

    /**
     * Taken from itemView once, so updateData can resolve strings and convert dp without any other
     * context.
     */
    public final Context context;

    public MateHomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    @Override
    public void updateData(HomeDeviceData data, int position, NewCardOnClickListener newCardOnClickListener) {
        ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_mate_icon);
        tvMode.setVisibility(View.GONE);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
        ivRedPoint.setVisibility(DeviceCenterUtils.isMateNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);

        // An own value of 1 shows the bare name; any other value puts the owner nickname in front,
        // so nickname X and name Y give "X-Y".
        if (data.getData().getOwn() == 1) {
            tvDeviceName.setText(data.getData().getName());
        } else {
            tvDeviceName.setText(data.getData().getOwnerNick() + "-" + data.getData().getName());
        }
        String lastWatchTime = data.getData().getWatchRecord();


        // A null or empty record shows "--" and is never passed to the date formatter.
        if (TextUtils.isEmpty(lastWatchTime)) {
            tvTime.setText("--");
        } else {
            tvTime.setText(CommonUtils.getDisplayTimeFromDate(context,lastWatchTime));
        }
        tvTime.setTextSize(40);
        tvTimePrompt.setText(context.getString(R.string.Latest_watch));

        // 设备状态
        switch (data.getData().getState()) {
            case 1: // 未连接
            // The default shares case 1, so any state code other than 2, 3 or 4 also renders as
            // Offline with the unconnected style.
            default:
                tvDeviceState.setText(R.string.Offline);
                setUnconnectDeviceState();
                break;
            case 2: // 连接中
                // States 2 and 3 only hide the state row and set no state text.
                rlDeviceState.setVisibility(View.GONE);
                break;
            case 3: // 可用
                rlDeviceState.setVisibility(View.GONE);
                break;
            case 4: // 更新中
                setUpdatingDeviceState();
                tvDeviceState.setText(R.string.Card_device_up);
                break;
        }
    }
}
