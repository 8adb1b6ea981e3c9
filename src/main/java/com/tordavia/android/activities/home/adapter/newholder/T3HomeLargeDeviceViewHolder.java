/*
 * Binds one home-list device entry into a large card with a quick-control button, consumable
 * readouts, a name, a status line, a time prompt and an entry count. updateData first picks the
 * control button's look from the control setting and device state. It then fills the sand
 * percentage and liquid readouts and the name and red dot. Next it sets the status text by a fixed
 * priority, where the first matching condition wins. Last it counts the entries of the data list.
 * It uses views from the base holder plus the six looked up here, and resets several of them at
 * the start so a recycled holder does not keep an earlier item's visibility.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Card holder whose only behaviour is updateData; the shared views such as tvDeviceName,
 * rlControl, tvControl and tvDeviceState come from the base class.
 */
public class T3HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

    public final TextView tvShare;
    /**
     * Sand warning icon, shown when the sand percentage is 10 or less.
     */
    public final ImageView ivWarn;
    /**
     * Second warning icon, shown only when the status reports liquid lack.
     */
    public final ImageView ivWarn2;
    public ImageView ivSetting;
    /**
     * Row for the second consumable; shown by default each bind and hidden when the spray module
     * flag is 1 in the offline or warning paths.
     */
    public final LinearLayout llConsumableTwo;
    public final TextView tvPercent;
    /**
     * Kept from the item view so strings, colors and dp conversion can be resolved during binding.
     */
    public final Context context;

    /**
     * Each id must exist in the inflated layout, because findViewById returns null otherwise and
     * updateData would then fail on first use.
     */
    public T3HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivSetting = itemView.findViewById(R.id.iv_setting);
        tvShare = itemView.findViewById(R.id.tv_share);
        tvPercent = itemView.findViewById(R.id.tv_percent);
        ivWarn = itemView.findViewById(R.id.iv_warn);
        ivWarn2 = itemView.findViewById(R.id.iv_warn2);
        llConsumableTwo = itemView.findViewById(R.id.ll_consumable_two);
    }

    /**
     * Rebinds every part of the card from homeDeviceData; position and listener are not read here.
     */
    @Override
    public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener listener) {
        //希伯来语使用从右到左的文字方向
        if (CommonUtils.isLanguageIsIw()) {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        ivSetting.setVisibility(View.GONE);
        llConsumableTwo.setVisibility(View.VISIBLE);
        // Control setting 1 gives a clean button and 2 a deodorize button; any other value hides
        // the control and shows the plain device icon instead.
        switch (homeDeviceData.getData().getControlSettings()) {
            case 1:
                rlControl.setVisibility(View.VISIBLE);
                ivDeviceIcon.setVisibility(View.GONE);
                // Grey disabled look when state is 2 or 4, power is 0, or an update is running
                // (ota 1); this condition reads getStatus() without a null check, so a non-null
                // status is required for settings 1 and 2.
                if(homeDeviceData.getData().getState() == 2 || homeDeviceData.getData().getState() == 4 || homeDeviceData.getData().getStatus().getPower() == 0 || homeDeviceData.getData().getStatus().getOta() == 1) {
                    tvControl.setText(context.getString(R.string.Clean));
                    ivControl.setBackgroundResource(R.drawable.card_t6_clean_up_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
                }
                else if(homeDeviceData.getData().getStatus().getWorkState() != null && homeDeviceData.getData().getStatus().getWorkState().getWorkMode() == 0){
                    tvControl.setText(context.getString(R.string.Cleaning));
                    ivControl.setBackgroundResource(R.drawable.card_t6_cleaning_up_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_light_blue));
                }
                else {
                    tvControl.setText(context.getString(R.string.Clean));
                    ivControl.setBackgroundResource(R.drawable.card_t6_clean_up_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_blue));
                }
                break;
            case 2:
                rlControl.setVisibility(View.VISIBLE);
                ivDeviceIcon.setVisibility(View.GONE);
                if(homeDeviceData.getData().getState() == 2 || homeDeviceData.getData().getState() == 4 || homeDeviceData.getData().getStatus().getPower() == 0 || homeDeviceData.getData().getStatus().getOta() == 1) {
                    tvControl.setText(context.getString(R.string.Deodorize));
                    ivControl.setBackgroundResource(R.drawable.control_deodorization_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
                }
                else if(homeDeviceData.getData().getStatus().getRefreshState() != null){
                    tvControl.setText(context.getString(R.string.Deodorizing));
                    ivControl.setBackgroundResource(R.drawable.control_deodorization_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_light_blue));
                }
                else {
                    tvControl.setText(context.getString(R.string.Deodorize));
                    ivControl.setBackgroundResource(R.drawable.control_deodorization_blue_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_blue));
                }
                break;
            default:
                rlControl.setVisibility(View.GONE);
                ivDeviceIcon.setVisibility(View.VISIBLE);
                break;
        }
        tvDeviceState.setTextColor(CommonUtils.getColorById(R.color.white));
        // Share label appears only for shared value 1.
        tvShare.setVisibility(homeDeviceData.getShared() == 1 ? View.VISIBLE : View.GONE);

        int sandPercent=0;
        if (homeDeviceData.getData().getStatus() != null) {
            sandPercent =  homeDeviceData.getData().getStatus().getSandPercent();
            // The readout shows the raw number; the percent sign view is made visible in both
            // branches below.
            tvConsumableContentOne.setText(String.valueOf(sandPercent));
            // Threshold example: 11 hides the warning icon, while 10 or 0 shows it.
            if (sandPercent > 10) {
                ivWarn.setVisibility(View.GONE);
                tvPercent.setVisibility(View.VISIBLE);
            } else {
                ivWarn.setVisibility(View.VISIBLE);
                tvPercent.setVisibility(View.VISIBLE);
            }

                if (homeDeviceData.getData().getStatus().isLiquidLack()) {
                    tvConsumableContentTwo.setText(R.string.T4_sand_insufficient);
                    ivWarn2.setVisibility(View.VISIBLE);
                } else {
                    tvConsumableContentTwo.setText(R.string.T4_sand_adequate);
                    ivWarn2.setVisibility(View.GONE);
            }
        }
        int state;
        // With a non-null getDeviceShared(7) the red dot is always hidden and the overall state is
        // read with no null fallback; otherwise the red dot follows the update check for this id.
        if(homeDeviceData.getData().getDeviceShared(7) != null){
            ivRedPoint.setVisibility(View.GONE);
            state = homeDeviceData.getData().getStatus().getOverall();
            tvDeviceName.setMaxLines(1);
            String name = homeDeviceData.getData().getName();
            if(!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            }else {
                tvDeviceName.setText(context.getString(R.string.T3_name_default));
            }
        }
        else {
            ivRedPoint.setVisibility(DeviceCenterUtils.isT3NeedOtaById(homeDeviceData.getId()) ? View.VISIBLE:View.GONE);
            // A missing status yields state 1, which is neither 2 nor 4, so the card goes down the
            // online path and each status check there fails its null test.
            state = homeDeviceData.getData().getStatus() == null?1:homeDeviceData.getData().getStatus().getOverall();
            tvDeviceName.setMaxLines(1);
            String name = homeDeviceData.getData().getName();
            if(!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            }else {
                tvDeviceName.setText(context.getString(R.string.T3_name_default));
            }
        }

        // Clears drawables a previous bind may have set, then sets a 6dp gap converted to pixels.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6f));
        ivSetting.setVisibility(View.GONE);
        // State 2 means offline, which overrides every power, update and warning check below.
        if(2 == state) {
            tvDeviceState.setText(R.string.Offline);

            // Done after the text is set; the time prompt is not touched in this branch and keeps
            // whatever an earlier bind left.
            setUnconnectDeviceState();

            if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().getSprayModule() == 1 ){
                llConsumableTwo.setVisibility(View.GONE);
            }else {
                llConsumableTwo.setVisibility(View.VISIBLE);
            }
        }else {
            // Prompt priority: a non-zero pet-in time first, then any work state, then the
            // description, and the prompt is hidden only when the description is null.
            if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().getPetInTime() != 0) {//宠物放入时间
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(R.string.Home_item_pet_into_prompt);
            } else if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().getWorkState() != null) {
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(R.string.State_working);
            } else {
                if (homeDeviceData.getData().getDesc() == null) {
                    tvTimePrompt.setVisibility(View.GONE);
                } else {
                    tvTimePrompt.setText(homeDeviceData.getData().getDesc());
                    tvTimePrompt.setVisibility(View.VISIBLE);
                }
            }

            // Status priority: power off, then updating, then state 4 error, box full, sand lack,
            // missing spray module; only the first match is applied.
            if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().getPower() == 0) {
                setUnconnectDeviceState();
                tvDeviceState.setText(R.string.Power_off);
            }else if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().getOta() == 1) {
                tvDeviceState.setText(R.string.Card_device_up);
                setUpdatingDeviceState();
            } else {
                if (4 == state) {
                    setWarnDeviceState();
                    tvDeviceState.setText(R.string.Cozy_error);
                } else if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().isBoxFull()) {
                    setWarnDeviceState();
                    tvDeviceState.setText(R.string.Box_is_full);
                } else if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().isSandLack() ) {
                    setWarnDeviceState();
                    tvDeviceState.setText(R.string.Sand_lack);
                } else if (homeDeviceData.getData().getStatus() != null && homeDeviceData.getData().getStatus().getSprayModule() == 1 ) {
                    // The missing-module warning also hides the second consumable row, matching
                    // the offline path.
                    llConsumableTwo.setVisibility(View.GONE);
                    setWarnDeviceState();
                    tvDeviceState.setText(R.string.T_Module_Not_Add);
                } else {
                    // With no warning to show, the whole status row is hidden.
                    rlDeviceState.setVisibility(View.GONE);
                    if (homeDeviceData.getId() != -1){
                        ivSetting.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Only the number of entries is used for the text below; a null list gives a count of
        // zero.
        ArrayList<Integer> timeNum = homeDeviceData.getData().getData();
        List<TimeViewResult> timeList = new ArrayList<>();
        if (timeNum != null) {
            for (int i = 0; i < timeNum.size(); i++) {
                // Integer division by 60 passes the same value twice, for example 125 becomes 2
                // for both arguments.
                timeList.add(new TimeViewResult(timeNum.get(i)/60, timeNum.get(i) / 60));
            }
        }
        //更新次数
        String times = timeList.size() != 1 ? context.getString(R.string.Unit_times) : context.getString(R.string.Unit_time);
        SpannableString sp;
        // For example three entries give the count followed by the plural unit, and the unit part
        // is passed to TextUtil to be styled with the home black color.
        sp = new SpannableString(timeList.size() + times);
        sp = TextUtil.getInstance().makePartStringSpannableInTotalString(
                sp, timeList.size() + times, times,
                context.getResources().getColor(R.color.home_black_111111), 12, true);
        tvTime.setText(sp);
    }
}
