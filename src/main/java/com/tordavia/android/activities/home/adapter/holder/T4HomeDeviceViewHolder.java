/*
 * Binds one home-screen card for a T4 device. The constructor configures the BleTimeView once and
 * caches the name's default line limit. updateData then resets the card's colors, padding and
 * drawables, since holders are reused. It picks a name and one state message from a priority
 * chain, turns the device's integer list into time-view points, and shows or hides the spinner and
 * the red dot. startLoad and stopLoad swap the spinner with the time view, and the virtual-device
 * branch at the end overrides the visibility and name set earlier.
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
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleTimeView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4HomeDeviceViewHolder extends BaseHomeDeviceViewHolder {

    /**
     * Taken from the item view and used for every resource lookup and dp-to-pixel conversion in
     * this holder.
     */
    public final Context context;
    public TextView tvVirtualDevice;

    public ImageView ivVirtualClose;
    public ImageView ivLoading;
    public BleTimeView t4TimeView;
    public TextView tvTime;
    public TextView tvTimePrompt;
    public FrameLayout flState;
    /**
     * Holds the layout's own max-lines value for the name, so a card can restore it after an
     * earlier bind limited the name to one line.
     */
    private final int defaultNameMaxLines;

    public T4HomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Read here, before updateData ever calls setMaxLines(1), so the saved value is the one
        // from the inflated layout.
        defaultNameMaxLines = tvDeviceName.getMaxLines();
        tvVirtualDevice =  itemView.findViewById(R.id.tv_virtual_device);
        ivLoading =  itemView.findViewById(R.id.iv_loading);
        tvTime =  itemView.findViewById(R.id.tv_time);
        tvTimePrompt =  itemView.findViewById(R.id.tv_time_prompt);
        t4TimeView =  itemView.findViewById(R.id.t4_time_view);
        t4TimeView.setProgressHeight(ArmsUtils.dip2px(context,1));
        t4TimeView.setTextSize(ArmsUtils.dip2px(context,7));
        // Point mode matches the records updateData builds, which have equal start and end values.
        t4TimeView.setMode(BleTimeView.Mode.TIME_POINT);
        flState =  itemView.findViewById(R.id.fl_state_bg);
        // Four axis labels spaced 8 apart (0, 8, 16, 24), each followed by the localized short
        // hour unit.
        List<String> indexs = new ArrayList<>();
        indexs.add("0"+context.getResources().getString(R.string.Unit_hours_short));
        indexs.add("8"+context.getResources().getString(R.string.Unit_hours_short));
        indexs.add("16"+context.getResources().getString(R.string.Unit_hours_short));
        indexs.add("24"+context.getResources().getString(R.string.Unit_hours_short));
        t4TimeView.setMaxTimeIndex(indexs);
    }

    @Override
    public void updateData(HomeDeviceData homeDeviceData) {
        // Resets the state background to transparent, because a previous bind may have left it
        // gray or red.
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        tvShare.setVisibility(homeDeviceData.getShared() == 1? View.VISIBLE : View.GONE);

        // Looked up before the state logic but only used at the end for the red-dot check, where a
        // null result is handled.
        T4Record t4Record = T4Utils.getT4RecordByDeviceId(homeDeviceData.getId());

        // Clears padding and background left by any earlier bind of this recycled view.
        tvDeviceState.setPadding(0,0,0, 0);
        tvDeviceState.setBackground(new ColorDrawable(Color.TRANSPARENT));

        int status;
        // Both branches read the same overall status. The non-null case caps the name at one line,
        // and the other restores the cached default. An empty name falls back to the default T4
        // name string.
        if (homeDeviceData.getData().getDeviceShared(15) != null) {
            status = homeDeviceData.getData().getStatus().getOverall();
            tvDeviceName.setMaxLines(1);
            tvDeviceName.setText(homeDeviceData.getData().getName());
            String deviceName = homeDeviceData.getData().getName() ;
            if (!TextUtils.isEmpty(deviceName)) {
                tvDeviceName.setText(deviceName);
            } else {
                tvDeviceName.setText(context.getString(R.string.T4_name_default));
            }
        } else {
            status = homeDeviceData.getData().getStatus().getOverall();
            tvDeviceName.setMaxLines(defaultNameMaxLines);
            String deviceName = homeDeviceData.getData().getName() ;
            if (!TextUtils.isEmpty(deviceName)) {
                tvDeviceName.setText(deviceName);
            } else {
                tvDeviceName.setText(context.getString(R.string.T4_name_default));
            }
        }

        // Drawables are cleared first, so a branch below that sets no icon leaves the state text
        // without one.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context,6));
        // Status 2 shows the Offline text with a white warning icon on a gray background. Every
        // other status goes through the chain below, where the first matching check wins.
        if (2 == status) {
            tvDeviceState.setText(R.string.Offline);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            ivDeviceIcon.setImageResource(R.drawable.dev_home_t4);
            t4TimeView.setPointIcon(R.drawable.home_iten_flag_icon);
            t4TimeView.setPointIcons(R.drawable.home_iten_flag_icon);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),null,null,null);
            flState.setBackgroundResource(R.drawable.solid_home_device_state_gray);
        } else {
            ivDeviceIcon.setImageResource(R.drawable.dev_home_t4);
            t4TimeView.setPointIcon(R.drawable.home_iten_flag_icon);
            t4TimeView.setPointIcons(R.drawable.home_iten_flag_icon);
            // The order sets priority. For example, power 0 shows Power off even when the box is
            // full or the OTA flag is 1, because the later checks are never reached.
            if(homeDeviceData.getData().getStatus().getPower() == 0){
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                tvDeviceState.setText(R.string.Power_off);
            }else if(homeDeviceData.getData().getStatus().getOta() == 1){
                tvDeviceState.setText(R.string.Card_device_up);
            }else if (homeDeviceData.getData().getStatus().getPetInTime() != 0) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvDeviceState.setText(R.string.Home_item_pet_into_prompt);
            }else if (status == 4) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),null,null,null);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_card_error_icon_red));
                tvDeviceState.setText(R.string.Cozy_error);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if(homeDeviceData.getData().getStatus().isBoxFull()) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),null,null,null);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_card_error_icon_red));
                tvDeviceState.setText(R.string.Box_is_full);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else if (homeDeviceData.getData().getTypeCode() == 2 &&  homeDeviceData.getData().getStatus().getBoxState() == 0) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),null,null,null);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_card_error_icon_red));
                tvDeviceState.setText(R.string.T4_box_not_install);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            }  else if (homeDeviceData.getData().getStatus().getWorkState() != null
                    || homeDeviceData.getData().getStatus().getRefreshState() != null) {
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                tvDeviceState.setText(R.string.State_working);
            } else if(homeDeviceData.getData().getStatus().isLiquidLack()){
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon),null,null,null);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_card_error_icon_red));
                tvDeviceState.setText(R.string.Liquid_lack);
                flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // If no earlier condition matched, the device's own description text is shown with
                // no icon.
                tvDeviceState.setText(homeDeviceData.getData().getDesc());
                tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }

        // Each value is divided by 60 with integer division, so 125 becomes 2. Start and end are
        // equal, so each record is one point, which matches TIME_POINT mode. A null list clears
        // the time view's earlier data.
        ArrayList<Integer> recordList = homeDeviceData.getData().getData();
        List<TimeViewResult> result = new ArrayList<>();
        if(recordList != null){
            for (int i = 0; i < recordList.size(); i++) {
                result.add(new TimeViewResult(recordList.get(i)/60,recordList.get(i)/60));
            }
        }
        t4TimeView.setTimeDataList(result);

        // Shows the number of points built. For example, a list of three values shows "3", and a
        // null list shows "0".
        tvTime.setText(String.valueOf(result.size()));

        // Runs before the virtual check below, which may stop the spinner again even when loading
        // is true.
        if (homeDeviceData.getData().isLoading()) {
            startLoad();
        } else {
            stopLoad();
        }
        // An id of -1 marks the virtual card. It hides the red dot, the state text and its
        // background, forces the virtual name, and stops the spinner whatever the loading flag
        // said.
        if (homeDeviceData.getId() == -1) {
            tvVirtualDevice.setVisibility(View.VISIBLE);
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceState.setVisibility(View.GONE);
            tvDeviceName.setText(R.string.T4_name_default_virtual);
            stopLoad();
            flState.setVisibility(View.GONE);
        }else{
            tvVirtualDevice.setVisibility(View.GONE);
            // With the same non-null check as the name branch, the red dot stays hidden regardless
            // of update status.
            if (homeDeviceData.getData().getDeviceShared(15) != null) {
                ivRedPoint.setVisibility(View.GONE);
            } else {
                // With no record or a K3 id of 0 or less, only the T4 update check decides the
                // dot. Otherwise the dot shows if either the T4 or its linked K3 needs an update.
                if (t4Record == null || t4Record.getK3Id() <= 0) {
                    ivRedPoint.setVisibility(DeviceCenterUtils.isT4NeedOtaById(homeDeviceData.getId()) ? View.VISIBLE : View.GONE);
                } else {
                    ivRedPoint.setVisibility((DeviceCenterUtils.isT4NeedOtaById(homeDeviceData.getId()) || DeviceCenterUtils.isK3NeedOtaById(t4Record.getK3Id())) ? View.VISIBLE : View.GONE);
                }
            }
            tvDeviceState.setVisibility(View.VISIBLE);
            flState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE so the time view keeps its layout space while the spinner
     * runs. The rotation animation is loaded again on each call.
     */
    public void startLoad() {
        ivLoading.setVisibility(View.VISIBLE);
        t4TimeView.setVisibility(View.INVISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        ivLoading.startAnimation(operatingAnim);
    }

    /**
     * Clears the animation before hiding the spinner, so the rotation stops and the time view is
     * visible again.
     */
    public void stopLoad() {
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.INVISIBLE);
        t4TimeView.setVisibility(View.VISIBLE);
    }
}
