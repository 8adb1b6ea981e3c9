/*
 * Fills a large home-screen card for one feeder device from a HomeDeviceData record, so updateData
 * must run after the constructor has looked up the extra views. The method first fills the fixed
 * labels and the two consumable rows: the planned daily amount and the desiccant days left. It
 * then picks a display name and the red-dot visibility, on one of two paths depending on whether
 * getDeviceShared(4) returns a record. Finally it branches on the device state to fill the
 * dispensed-amount text, the prompt line and the status row. The status row is styled through
 * setUnconnectDeviceState, setUpdatingDeviceState and setWarnDeviceState, which come from
 * BaseHomeLargeDeviceWithControlViewHolder.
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
import com.jess.arms.utils.MyActivityManger;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.model.DeviceRelation;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.List;

public class D1HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

    /**
     * Taken from the item view once; every string, color and drawable lookup in updateData goes
     * through it.
     */
    public final Context context;
    public ImageView ivSetting;
    public final TextView tvShare;

    public D1HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();

        ivSetting = itemView.findViewById(R.id.iv_setting);

        tvShare = itemView.findViewById(R.id.tv_share);


    }

    @Override
    public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener newCardOnClickListener) {

        // These views are set to fixed values on each bind, whatever the data holds: settings icon
        // and control area hidden, consumable and mode labels set to the feeder texts.
        ivSetting.setVisibility(View.GONE);
        tvConsumableNameOne.setText(R.string.D4_plan_prompt);
        tvConsumableNameTwo.setText(R.string.Desiccant_left);
        tvMode.setText(R.string.D4_feeded);

        ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_d1_icon);
        ivDeviceIcon.setVisibility(View.VISIBLE);
        rlControl.setVisibility(View.GONE);

        // 设置投喂量
        SpannableString content;
        String temp;
        String unit = "";
        // Planned amount text. A null daily feed gives "0" plus the singular unit. Otherwise the
        // unit depends on amount: 150 gives FeederUtils.getAmountFormat(150) plus the plural unit,
        // while 100 or less keeps the singular unit.
        if (homeDeviceData.getData().getDailyFeed() == null) {
            unit = context.getString(R.string.Feeder_unit);
            temp = "0" + unit;

        } else {
            if (homeDeviceData.getData().getDailyFeed().getAmount() > 100) {
                unit = context.getString(R.string.Feeders_unit);
            } else {
                unit = context.getString(R.string.Feeder_unit);
            }

            temp = FeederUtils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getAmount()) + unit;
        }
        content = new SpannableString(temp);
        // Restyles only the unit substring of temp with the dark color and size argument 10,
        // leaving the number part as the view's default style.
        content = TextUtil.getInstance().makePartStringSpannableInTotalString(content, temp, unit, context.getResources().getColor(R.color.home_black_111111), 10, true);
        // 信息
        tvConsumableContentOne.setText(content);


        // 获取干燥剂时间
        int day = 0;
        // A missing status leaves 0 days, and Math.max clamps negative counts, so -3 is shown as
        // 0.
        if (homeDeviceData.getData().getStatus() != null) {
            day = Math.max(homeDeviceData.getData().getStatus().getDesiccantLeftDays(), 0);
        }

        String dayUnit = "";
        int color;
        // Only exactly one day uses the singular unit, dark text and the yellow warning icon on
        // the right. Every other count, including 0, gets the plural unit, white text and the icon
        // cleared. For example 1 gives "1" plus the singular unit with the icon, and 4 gives "4"
        // plus the plural unit with no icon.
        if (day != 1) {
            dayUnit = context.getString(R.string.Unit_days);
            if (day == 0) {
                color = context.getResources().getColor(R.color.white);
            } else {

                color = context.getResources().getColor(R.color.white);
            }
            tvConsumableContentTwo.setTextColor(color);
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
        final int isShare = homeDeviceData.getShared();
        // Only a shared value of exactly 1 shows the share label.
        tvShare.setVisibility(isShare == 1 ? View.VISIBLE : View.GONE);


        // 设置设备名字
        int state = 0;
        // When a shared-device record exists, the red dot is always hidden. The name falls back to
        // the first pet listed in that record, then to the default D1 name.
        if (homeDeviceData.getData().getDeviceShared(4) != null) {
            ivRedPoint.setVisibility(View.GONE);
            state = homeDeviceData.getData().getState();

            String name = homeDeviceData.getData().getName();

            List<Pet> pets = homeDeviceData.getData().getDeviceShared(4).getPets();

            tvDeviceName.setMaxLines(1);
            // 设备名
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else if (pets != null && pets.size() > 0 && !TextUtils.isEmpty(pets.get(0).getName())) {

                temp = context.getString(R.string.Feeder_name_format, pets.get(0).getName());
                tvDeviceName.setText(temp);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d1_name));
            }


        } else {
            // Without a shared record, the red dot follows the OTA check for this device id. The
            // name fallback looks up the first pet id of the relation through UserInforUtils and
            // uses that pet's name.
            ivRedPoint.setVisibility(DeviceCenterUtils.isFeederNeedOtaById(homeDeviceData.getId()) ? View.VISIBLE : View.GONE);


            tvDeviceName.setMaxLines(1);
            state = homeDeviceData.getData().getState();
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
                temp = context.getString(R.string.Feeder_name_format, pet.getName());
                tvDeviceName.setText(temp);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d1_name));
            }

        }

        // 重置所有状态
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // 设备离线
        if (2 == state) {

            // In state 2 the status row gets the unconnected style and the Offline text. tvTime
            // still shows today's dispensed amount, read from getRealAmount rather than the
            // planned getAmount.
            setUnconnectDeviceState();
            tvDeviceState.setText(R.string.Offline);

            if (homeDeviceData.getData().getDailyFeed() == null) {
                unit = context.getString(R.string.Feeder_unit);

                temp = "0" + unit;

            } else {
                if (homeDeviceData.getData().getDailyFeed().getRealAmount() > 100) {
                    // Here the plural unit is read from the activity that MyActivityManger reports
                    // as current instead of from the card's context.
                    unit = MyActivityManger.getInstance().getCurrentActivity().getString(R.string.Feeders_unit);
                } else {
                    unit = context.getString(R.string.Feeder_unit);
                }

                temp = FeederUtils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getRealAmount()) + unit;
            }


            // The dispensed-amount text uses size argument 12, against 10 for the consumable rows.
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

                temp = FeederUtils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getRealAmount()) + unit;
            }


            content = new SpannableString(temp);
            content = TextUtil.getInstance().makePartStringSpannableInTotalString(content, temp, unit, context.getResources().getColor(R.color.home_black_111111), 12, true);
            tvTime.setText(content);


            // Prompt line: state 3 shows the Feeding text, otherwise the device description is
            // shown when it is not null, and the line stays hidden when it is null.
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
                // Status checks run in a fixed order, and the first match wins: state 4, then
                // state 5, then battery status 2, then food percent. So a device in state 1 with
                // battery status 2 and percent 3 shows Battery_lack, not Food_lack.
                setUpdatingDeviceState();
                tvDeviceState.setText(R.string.Card_device_up);

            } else if (state == 5) {
                // 设备警告
                setWarnDeviceState();
                tvDeviceState.setText(R.string.Cozy_error);

            } else if (homeDeviceData.getData().getStatus().getBatteryStatus() == 2) {
                // 显示缺电的图标
                tvDeviceState.setText(R.string.Battery_lack);
                setWarnDeviceState();
            } else if (homeDeviceData.getData().getStatus().getPercent() <= 5) {
                tvDeviceState.setText(R.string.Food_lack);
                setWarnDeviceState();
            } else {
                // With nothing to report, the whole status row is hidden rather than left empty.
                rlDeviceState.setVisibility(View.GONE);
            }
        }
    }
}
