/*
 * Fills one home-list card from a HomeDeviceData: a name, a status label with colours, today's
 * eaten total in grams, and a 0–24 h timeline of eating times. The constructor configures the
 * BleTimeView once. updateData resets shared styling, picks the name, renders the offline or
 * online state, shows or hides the loading spinner, and finally overrides parts of the card when
 * the id is -1. startLoad and stopLoad swap between the spinner and the timeline. The id -1 step
 * runs after the loading step and calls stopLoad, so such a card never keeps the spinner.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class D3HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    public BleTimeView d3TimeView;
    public TextView tvVirtualDevice;
    public ImageView ivLoading;
    public TextView tvAmount;
    public TextView tvTimePrompt;
    public FrameLayout flState;
    public final Context context;
    private final int nameMaxLines;



    public D3HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Captures the layout's max lines before any bind changes them, so the unshared path can
        // restore it.
        nameMaxLines = tvDeviceName.getMaxLines();
        flState = itemView.findViewById(R.id.fl_state_bg);
        tvVirtualDevice = itemView.findViewById(R.id.tv_virtual_device);
        ivLoading = itemView.findViewById(R.id.iv_loading);
        tvAmount = itemView.findViewById(R.id.tv_amount);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);

        d3TimeView = itemView.findViewById(R.id.d3_time_view);
        // Thin 1 dp progress line and 7 dp text, converted to pixels for this screen.
        d3TimeView.setProgressHeight(ArmsUtils.dip2px(context, 1.0f));
        d3TimeView.setTextSize(ArmsUtils.dip2px(context, 7.0f));
        d3TimeView.setMode(BleTimeView.Mode.TIME_POINT);
        d3TimeView.setBgColor(context.getResources().getColor(R.color.transparent));
        // Four axis labels, 0, 8, 16 and 24, each followed by the short hour unit, for example "8"
        // plus that unit.
        List<String> maxTimeIndex = new ArrayList<>();
        maxTimeIndex.add("0" + context.getResources().getString(R.string.Unit_hours_short));
        maxTimeIndex.add("8" + context.getResources().getString(R.string.Unit_hours_short));
        maxTimeIndex.add("16" + context.getResources().getString(R.string.Unit_hours_short));
        maxTimeIndex.add("24" + context.getResources().getString(R.string.Unit_hours_short));
        d3TimeView.setMaxTimeIndex(maxTimeIndex);

    }

    @Override
    public void updateData(HomeDeviceData data) {
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(CommonUtils.getColorById(R.color.home_chart_text_color));
        ivRedPoint.setVisibility(DeviceCenterUtils.isD3NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        tvShare.setVisibility(data.getShared() == 1 ? View.VISIBLE : View.GONE);

        int deviceState = 0;
        // Both paths read the state from getState. The getDeviceShared(9) path differs only in
        // forcing one name line and hiding the red dot; the name falls back to Device_d3_name when
        // empty.
        if(data.getData().getDeviceShared(9)!=null){
            deviceState = data.getData().getState();
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String deviceName = data.getData().getName();
            if (!TextUtils.isEmpty(deviceName)) {
                tvDeviceName.setText(deviceName);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d3_name));
            }
        }else{
            deviceState = data.getData().getState();
            tvDeviceName.setMaxLines(nameMaxLines);
            String deviceName = data.getData().getName();
            if (!TextUtils.isEmpty(deviceName)) {
                tvDeviceName.setText(deviceName);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d3_name));
            }
        }

        // Drawables, padding and background are reset together so a warning style from a previous
        // row does not carry over.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        tvDeviceState.setBackground(null);
        if (2 == deviceState) {
            //掉线
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_d3);
            tvDeviceState.setText(R.string.Offline);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            // Offline and online set the same flag icon for the timeline points.
            d3TimeView.setPointIcon(R.drawable.home_iten_d3_flag_icon);
            d3TimeView.setPointIcons(R.drawable.home_iten_d3_flag_icon);
            // The eaten total is shown with the gram unit, or "0" when there is no daily feed.
            if (data.getData().getDailyFeed() == null) {
                tvAmount.setText("0" + context.getResources().getString(R.string.Unit_g));
            } else {
                tvAmount.setText(data.getData().getDailyFeed().getEatAmountTotal() + context.getResources().getString(R.string.Unit_g));
            }
            // Each eat time is integer-divided by 60 and used as both ends of a TimeViewResult, so
            // 545 gives a single point at 9. An empty list clears points left by a previous bind.
            if (data.getData().getDailyFeed() == null || data.getData().getDailyFeed().getEatTimes() == null) {
                List<TimeViewResult> result = new ArrayList<>();
                d3TimeView.setTimeDataList(result);
            } else {
                List<Integer> timeList = data.getData().getDailyFeed().getEatTimes();
                List<TimeViewResult> result = new ArrayList<>();
                for (Integer integer : timeList) {
                    result.add(new TimeViewResult(integer / 60, integer / 60));
                }
                d3TimeView.setTimeDataList(result);
            }
            // Offline style is a gray background with white text.
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ivDeviceIcon.setImageResource(R.drawable.dev_home_d3);

            d3TimeView.setPointIcon(R.drawable.home_iten_d3_flag_icon);
            d3TimeView.setPointIcons(R.drawable.home_iten_d3_flag_icon);
            //在线
            if (data.getData().getDailyFeed() == null) {
                tvAmount.setText("0" + context.getResources().getString(R.string.Unit_g));
            } else {
                tvAmount.setText(data.getData().getDailyFeed().getEatAmountTotal() + context.getResources().getString(R.string.Unit_g));
            }

            // Checks run in this order and the first match wins: state 4, the feeding flag, the
            // eating flag, state 5, battery status 2, then food 0 or 1 while the state is 1 or 6,
            // then the description. So a device in state 5 that is feeding shows Feeding, not the
            // error.
            if (deviceState == 4) {
                tvDeviceState.setText(R.string.Card_device_up);
                //皮卡上浮
            } else if (data.getData().getStatus().getFeeding() == 1) {
                tvDeviceState.setText(R.string.Feeding);
            } else if (data.getData().getStatus().getEating() == 1) {
                tvDeviceState.setText(R.string.Pet_eating_prompt);
                // 设备在吃
            } else if (deviceState == 5) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setText(R.string.Cozy_error);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            }else if(data.getData().getStatus().getBatteryStatus()==2){
                tvDeviceState.setText(R.string.Battery_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            }else if((deviceState==1 || deviceState==6)&&(data.getData().getStatus().getFood()==0 || data.getData().getStatus().getFood()==1)){
                tvDeviceState.setText(R.string.Food_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvDeviceState.setText(data.getData().getDesc());
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

            }
            // Same conversion of eat times as in the offline branch.
            if (data.getData().getDailyFeed() == null || data.getData().getDailyFeed().getEatTimes() == null) {

                List<TimeViewResult> result = new ArrayList<>();
                d3TimeView.setTimeDataList(result);
            } else {
                List<Integer> timeList = data.getData().getDailyFeed().getEatTimes();
                List<TimeViewResult> result = new ArrayList<>();
                for (Integer integer : timeList) {
                    result.add(new TimeViewResult(integer / 60, integer / 60));
                }
                d3TimeView.setTimeDataList(result);
            }
        }

        // The loading flag on the data decides between spinner and timeline.
        if(data.getData().isLoading()){
            startLoad();
        }else{
            stopLoad();
        }

        // An id of -1 overrides the name chosen above with D3_name_default, hides the state,
        // background and red dot, and stops the spinner. The else branch restores those views,
        // because a reused holder may have hidden them.
        if (data.getId() ==  -1) {
            //虚拟设备
            tvVirtualDevice.setVisibility(View.VISIBLE);
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceState.setVisibility(View.GONE);
            tvDeviceName.setText(context.getResources().getString(R.string.D3_name_default));
            flState.setVisibility(View.GONE);
            stopLoad();
        } else {
            tvVirtualDevice.setVisibility(View.GONE);
            ivRedPoint.setVisibility(DeviceCenterUtils.isD3NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
            tvDeviceState.setVisibility(View.VISIBLE);
            flState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The timeline is made INVISIBLE rather than GONE, so it keeps its space while the spinner
     * shows. The rotate animation is loaded fresh on each call.
     */
    public void startLoad(){
        ivLoading.setVisibility(View.VISIBLE);
        d3TimeView.setVisibility(View.INVISIBLE);
        if(ivLoading.getVisibility() == View.VISIBLE){
            ivLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_anim));
        }
    }


    /**
     * Clears the animation before hiding the spinner so it does not keep running, then shows the
     * timeline again.
     */
    public void stopLoad(){
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        d3TimeView.setVisibility(View.VISIBLE);

    }

}
