/*
 * Fills a large home-screen card for the D2 feeder from a HomeDeviceData record, so updateData
 * must run after the constructor has looked up the extra views. The method fills fixed labels, the
 * share badge, the planned daily amount and the desiccant days left. It then picks a display name
 * and the red dot on one of two paths, depending on whether getDeviceShared(6) returns a record.
 * On the second path it also reads the state from status.getOverall(). Last, it branches on the
 * state to fill the dispensed amount, the prompt line and the status row, using the state-styling
 * methods from BaseHomeLargeDeviceWithControlViewHolder.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class D2HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

    /**
     * Taken from the item view once; every string, color and drawable lookup in updateData goes
     * through it.
     */
    public final Context context;
    public ImageView ivSetting;
    public final TextView tvShare;

    public D2HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();

        ivSetting = itemView.findViewById(R.id.iv_setting);

        tvShare = itemView.findViewById(R.id.tv_share);


    }

    @Override
    public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener newCardOnClickListener) {

        // These views are set to fixed values on each bind: settings icon and control area hidden,
        // labels set to the feeder texts.
        ivSetting.setVisibility(View.GONE);
        tvConsumableNameOne.setText(R.string.D4_plan_prompt);
        tvConsumableNameTwo.setText(R.string.Desiccant_left);
        tvMode.setText(R.string.D4_feeded);

        ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_d2_icon);
        ivDeviceIcon.setVisibility(View.VISIBLE);
        final int isShare = homeDeviceData.getShared();
        // Only a shared value of exactly 1 shows the share label.
        tvShare.setVisibility(isShare == 1 ? View.VISIBLE : View.GONE);
        rlControl.setVisibility(View.GONE);

        // 设置投喂量
        SpannableString content;
        String temp;
        String unit = "";
        // Planned amount text. A null daily feed gives "0" plus the singular unit. Otherwise an
        // amount above 100, such as 150, takes the plural unit, and 100 or less keeps the singular
        // one, with the number formatted by D2Utils.
        if (homeDeviceData.getData().getDailyFeed() == null) {
            unit = context.getString(R.string.Feeder_unit);
            temp = "0" + unit;

        } else {
            if (homeDeviceData.getData().getDailyFeed().getAmount() > 100) {
                unit = context.getString(R.string.Feeders_unit);
            } else {
                unit = context.getString(R.string.Feeder_unit);
            }

            temp = D2Utils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getAmount()) + unit;
        }
        content = new SpannableString(temp);
        // Restyles only the unit substring of temp with the dark color and size argument 10.
        content = TextUtil.getInstance().makePartStringSpannableInTotalString(content, temp, unit, context.getResources().getColor(R.color.home_black_111111), 10, true);
        // 信息
        tvConsumableContentOne.setText(content);





        // 获取干燥剂时间
        int day = 0;
        // A missing status leaves 0 days, and Math.max turns any negative count into 0.
        if (homeDeviceData.getData().getStatus() != null) {
            day = Math.max(homeDeviceData.getData().getStatus().getDesiccantLeftDays(), 0);
        }

        String dayUnit = "";
        int color;
        // Any positive count uses the plural unit, dark text and no icon, for example "3" plus
        // Unit_days. Only 0, including a clamped or missing value, uses the singular unit and adds
        // the yellow warning icon on the right.
        if (day > 0) {
            dayUnit = context.getString(R.string.Unit_days);
            color = context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentTwo.setTextColor(context.getResources().getColor(R.color.home_black_111111));
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else {
            dayUnit = context.getString(R.string.Unit_day);
            color = context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentTwo.setTextColor(color);
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn), null);

        }
        temp = day + dayUnit;
        content = new SpannableString(temp);
        content = TextUtil.getInstance().makePartStringSpannableInTotalString(content, temp, dayUnit, color, 10, true);
        tvConsumableContentTwo.setText(content);


        // Hidden by default; only the branch for states other than 2 can show it again.
        tvTimePrompt.setVisibility(View.GONE);


        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));


        // 设置设备名字
        int state = 0;
        // When a shared-device record exists, the state comes from getState and the red dot is
        // always hidden. The name falls back to the record's first pet, then to the default mini
        // name.
        if (homeDeviceData.getData().getDeviceShared(6) != null) {
            state = homeDeviceData.getData().getState();
            ivRedPoint.setVisibility(View.GONE);


            String name = homeDeviceData.getData().getName();
            List<Pet> pets = homeDeviceData.getData().getDeviceShared(6).getPets();

            tvDeviceName.setMaxLines(1);
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {

                temp = context.getString(R.string.D2_name_format, pets.get(0).getName());
                tvDeviceName.setText(temp);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_mini_name));

            }

        } else {


            // Without a shared record, the red dot follows the D2 OTA check for this id. The state
            // starts at 2 and is replaced by status.getOverall() only when a status exists, so a
            // missing status renders the card as offline.
            ivRedPoint.setVisibility(DeviceCenterUtils.isD2NeedOtaById(homeDeviceData.getId()) ? View.VISIBLE : View.GONE);
            state = 2;
            if (homeDeviceData.getData().getStatus() != null) {
                state = homeDeviceData.getData().getStatus().getOverall();
            }

            tvDeviceName.setMaxLines(1);
            // 设备名
            String name = homeDeviceData.getData().getName();
            DeviceRelation deviceRelation = homeDeviceData.getData().getRelation();
            List<String> petIds = null;
            if (deviceRelation != null) {
                petIds = deviceRelation.getPetIds();
            }
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else if (petIds != null && petIds.size() > 0 && UserInforUtils.getPetById(petIds.get(0)) != null) {
                Pet pet = UserInforUtils.getPetById(petIds.get(0));
                temp = context.getString(R.string.D2_name_format, pet.getName());
                tvDeviceName.setText(temp);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_mini_name));
            }

        }

        // 重置所有状态
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // 设备离线
        if (2 == state) {

            // In state 2 the row gets the unconnected style and the Offline text, and tvTime shows
            // today's dispensed getRealAmount with the unit at size argument 12.
            setUnconnectDeviceState();
            tvDeviceState.setText(R.string.Offline);

            if (homeDeviceData.getData().getDailyFeed() == null) {
                unit = context.getString(R.string.Feeder_unit);

                temp = "0" + unit;

            } else {
                if (homeDeviceData.getData().getDailyFeed().getRealAmount() > 100) {
                    unit = context.getString(R.string.Feeders_unit);
                } else {
                    unit = context.getString(R.string.Feeder_unit);
                }

                temp = D2Utils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getRealAmount()) + unit;
            }


            content = new SpannableString(temp);
            content = TextUtil.getInstance().makePartStringSpannableInTotalString(content, temp, unit, context.getResources().getColor(R.color.home_black_111111), 12, true);
            tvTime.setText(content);
        } else {

            // 当天出粮量
            // 设置投喂量
            if (homeDeviceData.getData().getDailyFeed() == null) {
                unit = context.getString(R.string.Feeder_unit);

                temp = "0" + unit;

            } else {
                if (homeDeviceData.getData().getDailyFeed().getRealAmount() > 100) {
                    unit = context.getString(R.string.Feeders_unit);
                } else {
                    unit = context.getString(R.string.Feeder_unit);
                }

                temp = D2Utils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getRealAmount()) + unit;
            }


            content = new SpannableString(temp);
            content = TextUtil.getInstance().makePartStringSpannableInTotalString(content, temp, unit, context.getResources().getColor(R.color.home_black_111111), 12, true);
            tvTime.setText(content);


            // Prompt line: state 3 shows the Feeding text, otherwise the description when it is
            // not null, otherwise the line stays hidden.
            if (state == 3) {

                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(R.string.Feeding);
            } else if (homeDeviceData.getData().getDesc() == null) {

                tvTimePrompt.setVisibility(View.GONE);
            } else {
                tvTimePrompt.setText(homeDeviceData.getData().getDesc());
                tvTimePrompt.setVisibility(View.VISIBLE);
            }

            // 设备升级
            if (state == 4) {
                // Checks run in order and the first match wins: state 4, state 5, battery status
                // 2, then the food check. So low battery outranks a lack of food.
                setUpdatingDeviceState();
                tvDeviceState.setText(R.string.Card_device_up);

            } else if (state == 5) {
                // 设备警告
                setWarnDeviceState();
                tvDeviceState.setText(R.string.Cozy_error);

            } else if (homeDeviceData.getData().getStatus().getBatteryStatus() == 2) {
                //这个得放到前面 优先显示低电量的提醒
                tvDeviceState.setText(R.string.Battery_lack);
                setWarnDeviceState();
            } else if ((state == 1 || state == 6) && homeDeviceData.getData().getStatus().getFood() == 0) {
                //根据food的状态判断缺粮
                tvDeviceState.setText(R.string.Food_lack);
                setWarnDeviceState();
            } else {
                // With nothing to report, the whole status row is hidden.
                rlDeviceState.setVisibility(View.GONE);
            }
        }
    }
}
