/*
 * Fills a reused home-list device row from a HomeDeviceData. It first resets the state badge, then
 * takes the device state and display name from either the shared-data path or the status path. It
 * then draws the daily progress and a state label, setting the colour and warning icon for that
 * state. The constructor caches the name view's original max line count, so a row that an earlier
 * bind forced to one line can get it back when rebound.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.widget.HomeCenterProgressView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.oversea.R;

public class D4HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    public final Context context;
    /**
     * Max line count of the name view as the base constructor left it; the non-shared branch of
     * updateData restores it after the shared branch set one line.
     */
    private final int nameMaxLines;
    public HomeCenterProgressView homeCenterProgressView;
    public FrameLayout flState;

    public D4HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Must stay ahead of the next line, which replaces the field with the view found by
        // R.id.tv_device_name.
        nameMaxLines = tvDeviceName.getMaxLines();
        tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
        homeCenterProgressView = (HomeCenterProgressView) itemView.findViewById(R.id.d4_progress_view);
        // Initial progress display, shown until updateData supplies real values.
        homeCenterProgressView.setData(20.0F, 3);

        flState = (FrameLayout) itemView.findViewById(R.id.fl_state_bg);
    }


    @Override
    public void updateData(HomeDeviceData data) {
        // Badge background, text colour and icon are reset on every bind because rows are reused
        // and only some branches below override them. Without this, a recycled row would keep a
        // previous red or gray badge.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));


        // The shared path below may hide this red point again whatever the update check returned.
        ivRedPoint.setVisibility(DeviceCenterUtils.isD4NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(data.getShared() == 1 ? View.VISIBLE : View.GONE);
        int state;
        // A non-null entry for key 11 selects the shared path: state comes from getState, the red
        // point is hidden and the name is limited to one line.
        if (data.getData().getDeviceShared(11) != null) {
            state = data.getData().getState();
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String sharedName = data.getData().getName();
            if (!TextUtils.isEmpty(sharedName)) {
                tvDeviceName.setText(sharedName);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4_name));
            }
        } else {
            // Otherwise the overall status gives the state, and the cached max line count is
            // restored. This undoes a one-line limit left by an earlier shared bind of this row.
            state = data.getData().getStatus().getOverall();
            tvDeviceName.setMaxLines(nameMaxLines);
            String name = data.getData().getName();
            data.getData().getRelation();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4_name));
            }
        }
        // Cleared here so that only the warning branches end up with an icon.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // State 2 shows Offline with a gray badge, but the daily progress is still drawn.
        if (2 == state) {
            ivShade.setImageResource(R.drawable.home_device_white_shade_bg);
            tvDeviceState.setText(R.string.Offline);
            if (data.getData().getDailyFeed() == null) {
                homeCenterProgressView.setData(0.0F, 0);
            } else {

                // guard against a zero plan amount before computing the percentage
                int totalAmount = data.getData().getDailyFeed().getPlanAmount();
                if (totalAmount == 0) {
                    totalAmount = 1;
                }
                // Float division, then truncation. Real 30 and plan 40 give 30/40*100 = 75; real 1
                // and plan 3 give 33.33, which becomes 33. A plan of 0 is treated as 1, so real 30
                // yields 3000.
                int progress = (int) (data.getData().getDailyFeed().getRealAmount() * 1.0f / totalAmount * 100);
                // A zero factor is passed to the amount formatter as 1.
                homeCenterProgressView.setData(progress,
                        D4Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount(),
                                data.getData().getFactor() == 0 ? 1 : data.getData().getFactor()));
            }

            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));


        } else {
            ivShade.setImageResource(R.drawable.home_device_white_shade_bg);
            if (data.getData().getDailyFeed() == null) {
                homeCenterProgressView.setData(0.0F, 0);
            } else {

                // guard against a zero plan amount before computing the percentage
                int totalAmount = data.getData().getDailyFeed().getPlanAmount();
                if (totalAmount == 0) {
                    totalAmount = 1;
                }
                int progress = (int) (data.getData().getDailyFeed().getRealAmount() * 1.0f / totalAmount * 100);
                homeCenterProgressView.setData(progress,
                        D4Utils.getAmountFormat(data.getData().getDailyFeed().getRealAmount(),
                                data.getData().getFactor() == 0 ? 1 : data.getData().getFactor()));
            }
            // Checks run in this order and the first match wins: state 4, 3, 5, then battery
            // status 2, then the food level for states 1 and 6. For example, state 5 with battery
            // status 2 shows the error text, not the battery warning.
            if (state == 4) {
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (state == 3) {
                tvDeviceState.setText(R.string.Feeding);
            } else if (state == 5) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setText(R.string.Cozy_error);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));

            } else if (data.getData().getStatus().getBatteryStatus() == 2) {
                tvDeviceState.setText(R.string.Battery_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if ((state == 1 || state == 6) && (data.getData().getStatus().getFood() == 2)) {
                tvDeviceState.setText(R.string.Food_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if ((state == 1 || state == 6) && (data.getData().getStatus().getFood() == 0) ) {
                tvDeviceState.setText(R.string.Grain_bucket_empty);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Fallback that keeps the transparent badge and chart text colour set by the reset
                // at the top.
                tvDeviceState.setText(data.getData().getDesc());
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }


}
