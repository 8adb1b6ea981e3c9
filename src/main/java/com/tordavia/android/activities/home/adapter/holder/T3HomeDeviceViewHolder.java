/*
 * Binds one home-page T3 device item: the constructor looks up the views and sets up the time view
 * as a 0 to 24 hour axis of time points. updateData is then called on each bind to repaint the
 * name, status badge, icon and record points from a HomeDeviceData. Because the same holder may be
 * bound to different items, updateData first resets the badge background, badge drawable and name
 * line limit before it branches. The badge comes from an overall state code and then from the
 * first status flag that matches, in a fixed priority order. Finally the item's loading flag picks
 * startLoad or stopLoad, which switch between a rotating loading image and the time view.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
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
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页 t3设备item holder
 */
public class T3HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {
    /**
     * Taken from the item view and used for strings, colors, drawables, dp conversion and the
     * loading animation.
     */
    public final Context context;
    /**
     * The layout's own max-lines value for the name, captured before any bind so unshared items
     * can restore it after a shared item forced one line.
     */
    private final int nameMaxLines;
    public ImageView ivLoading;
    public FrameLayout flState;
    public TextView tvTime;
    public TextView tvTimePrompt;
    public BleTimeView t3TimeView;

    public T3HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameMaxLines = tvDeviceName.getMaxLines();
        ivLoading = itemView.findViewById(R.id.iv_loading);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvTimePrompt = itemView.findViewById(R.id.tv_time_prompt);
        t3TimeView = itemView.findViewById(R.id.t3_time_view);
        // Gives the axis a 1dp progress line and 7dp labels, drawn as single time points rather
        // than ranges.
        t3TimeView.setProgressHeight(ArmsUtils.dip2px(context, 1));
        t3TimeView.setTextSize(ArmsUtils.dip2px(context, 7));
        t3TimeView.setMode(BleTimeView.Mode.TIME_POINT);
        flState = itemView.findViewById(R.id.fl_state_bg);
        // Four axis labels, 0, 8, 16 and 24, each followed by the localized short hour unit,
        // handed to setMaxTimeIndex as the axis marks.
        List<String> list = new ArrayList<>();
        list.add("0" + context.getString(R.string.Unit_hours_short));
        list.add("8" + context.getString(R.string.Unit_hours_short));
        list.add("16" + context.getString(R.string.Unit_hours_short));
        list.add("24" + context.getString(R.string.Unit_hours_short));
        t3TimeView.setMaxTimeIndex(list);
    }

    @Override
    public void updateData(HomeDeviceData data) {
        int state;
        // Starts from a transparent badge background; only the offline and alert branches below
        // replace it.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        // The red dot shows a pending T3 firmware update for this id; the shared branch hides it
        // again.
        ivRedPoint.setVisibility(DeviceCenterUtils.isT3NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        tvDeviceState.setBackground(new ColorDrawable(Color.TRANSPARENT));
        tvShare.setVisibility(data.getShared() == 1 ? View.VISIBLE : View.GONE);
        // Non-null shared info under key 7 selects the shared layout: the name is forced to one
        // line, the update dot is hidden and the state is read straight from the status.
        if (data.getData().getDeviceShared(7) != null) {
            state = data.getData().getStatus().getOverall();
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String name = data.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.T3_name_default));
            }
        } else {
            // Restores the line limit that an earlier shared bind may have cut to 1.
            tvDeviceName.setMaxLines(nameMaxLines);
            if (data.getData().getStatus() == null) {
                // With no status the state defaults to 1, which is neither 2 nor 4, so it reaches
                // the flag checks; each of them needs a status, so the desc text is shown.
                state = 1;
            } else {
                state = data.getData().getStatus().getOverall();
            }
            String name = data.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.T3_name_default));
            }
        }
        // Clears any drawable left by a previous bind; the 6dp padding only matters when a warning
        // icon is set below.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        // State 2 is shown as offline, with a gray badge, white text, the warning icon and the
        // dev_home_t3_normal device image.
        if (2 == state) {
            tvDeviceState.setText(R.string.Offline);
            ivDeviceIcon.setImageResource(R.drawable.dev_home_t3_normal);
            t3TimeView.setPointIcon(R.drawable.home_iten_flag_icon);
            t3TimeView.setPointIcons(R.drawable.home_iten_flag_icon);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // Checks run in priority order and the first match wins: power off, pending upgrade,
            // pet inside, state 4, working, box full, sand lack, spray module, liquid lack, then
            // the desc. A device that is powered off with a full box shows only the power-off
            // text.
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_t3);
            t3TimeView.setPointIcon(R.drawable.home_iten_flag_icon);
            t3TimeView.setPointIcons(R.drawable.home_iten_flag_icon);
            if (data.getData().getStatus() != null && data.getData().getStatus().getPower() == 0) { //关机
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvDeviceState.setText(R.string.Power_off);
            } else if (data.getData().getStatus() != null && data.getData().getStatus().getOta() == 1) {   //待升级
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (data.getData().getStatus() != null && data.getData().getStatus().getPetInTime() != 0) { //宠物入便
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvDeviceState.setText(R.string.Home_item_pet_into_prompt);
            } else if (state == 4) { //故障
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                // The alert badges get 5dp of horizontal padding around the red background and
                // white text.
                tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                tvDeviceState.setText(R.string.Cozy_error);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (data.getData().getStatus() != null && data.getData().getStatus().getWorkState() != null) {  //运行中
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvDeviceState.setText(R.string.State_working);
            } else if (data.getData().getStatus() != null && data.getData().getStatus().isBoxFull()) {  //垃圾满
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                tvDeviceState.setText(R.string.Box_is_full);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (data.getData().getStatus() != null && data.getData().getStatus().isSandLack()) { //缺沙
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                tvDeviceState.setText(R.string.Sand_lack);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if(data.getData().getStatus() != null && data.getData().getStatus().getSprayModule() == 1) {  //缺T喷雾模块
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                tvDeviceState.setText(R.string.T_Module_Not_Add);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (data.getData().getStatus() != null && data.getData().getStatus().isLiquidLack()) {  //液体缺失
                tvDeviceState.setText(R.string.Liquid_lack);
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                tvDeviceState.setPadding(ArmsUtils.dip2px(context, 5), 0, ArmsUtils.dip2px(context, 5), 0);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                tvDeviceState.setText(data.getData().getDesc());
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        // Each value is integer-divided by 60 and used as both ends of a point, so 125 becomes a
        // point at 2.
        ArrayList<Integer> dataList = data.getData().getData();
        List<TimeViewResult> list = new ArrayList<>();
        // A null list clears the time view's earlier points, and the count below shows 0.
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                list.add(new TimeViewResult(dataList.get(i) / 60, dataList.get(i) / 60));
            }
        }
        t3TimeView.setTimeDataList(list);
        // The count label shows the number of points, which is 0 when the list is null.
        tvTime.setText(String.valueOf(list.size()));
        if (data.getData().isLoading()) {
            startLoad();
        } else {
            stopLoad();
        }
    }

    /**
     * Shows the loading image and starts its rotation; INVISIBLE keeps the time view's space so
     * the row does not change size.
     */
    public void startLoad() {
        ivLoading.setVisibility(View.VISIBLE);
        t3TimeView.setVisibility(View.INVISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        ivLoading.startAnimation(rotate);
    }

    /**
     * Clears the rotation before hiding the image, then shows the time view again.
     */
    public void stopLoad() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        t3TimeView.setVisibility(View.VISIBLE);
    }
}
