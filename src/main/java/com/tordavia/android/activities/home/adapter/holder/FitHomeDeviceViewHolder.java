/*
 * Binds a home-screen device tile. It resets the state area to its transparent, white-text look,
 * then sets the icon, the pet-based name, an update red point and either a battery line or a
 * low-battery warning. It also feeds the day's values to a line chart and swaps that chart for a
 * spinning loading icon while the data is flagged as loading. startLoad and stopLoad toggle the
 * same two views, so after either call only one of chart and spinner is visible.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.TodayLineChartView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class FitHomeDeviceViewHolder extends BaseHomeDeviceViewHolder {
    /**
     * Taken from the item view once and used for every string, colour, drawable and dip conversion
     * below.
     */
    public final Context context;
    public TodayLineChartView todayLineChartView;
    public ImageView ivLoading;
    public FrameLayout flState;
    public FitHomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivLoading = (ImageView) itemView.findViewById(R.id.iv_loading);
        todayLineChartView = itemView.findViewById(R.id.fit_line_chart);
        // Chart label size is 7 dp converted to pixels for the current screen density.
        todayLineChartView.setTextSize(ArmsUtils.dip2px(context, 7));
        flState = (FrameLayout) itemView.findViewById(R.id.fl_state_bg);
    }

    @Override
    public void updateData(HomeDeviceData homeDeviceData) {
        // Background and text colour are reset on every bind, so the red low-battery style set
        // below does not remain from an earlier call.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        ivDeviceIcon.setImageResource(homeDeviceData.getData().getHardware() == 1 ? R.drawable.dev_home_p1 : R.drawable.dev_home_fit);
        Pet pet = UserInforUtils.getPetById(homeDeviceData.getData().getPetId());
        // The name is left unchanged when the pet lookup fails.
        if(pet != null){
            tvDeviceName.setText(context.getString(R.string.Whose_fit_format, pet.getName()));
        }
        ivRedPoint.setVisibility(DeviceCenterUtils.isFitNeedOtaById(homeDeviceData.getId()) ? View.VISIBLE : View.GONE);
        // At 30 or more the percentage is shown and any warning icon removed; below 30 the text, a
        // warning icon with 6 dp padding and a red background replace it.
        if(homeDeviceData.getData().getBattery() >= 30) {
            tvDeviceState.setText(context.getString(R.string.Battery_left_format, homeDeviceData.getData().getBattery() + "%"));
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
        } else {
            tvDeviceState.setText(R.string.Battery_lack);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null,null,null);
            tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
            flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        }
        ArrayList<Integer> dataList = homeDeviceData.getData().getData();
        // A null list leaves the chart with the data it had before.
        if (dataList != null){
            todayLineChartView.setBarChartDataList(dataList);
        }
        if (homeDeviceData.getData().isLoading()){
            startLoad();
        } else {
            stopLoad();
        }
    }
    /**
     * Hides the chart with INVISIBLE, so it keeps its layout space, and starts the rotate
     * animation on the spinner.
     */
    public void startLoad(){
        ivLoading.setVisibility(View.VISIBLE);
        todayLineChartView.setVisibility(View.INVISIBLE);
        if(ivLoading.getVisibility() == View.VISIBLE) {
            Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
            ivLoading.startAnimation(rotateAnim);
        }
    }

    /**
     * The animation is cleared before the spinner is hidden, then the chart is shown again.
     */
    public void stopLoad(){
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        todayLineChartView.setVisibility(View.VISIBLE);
    }
}
