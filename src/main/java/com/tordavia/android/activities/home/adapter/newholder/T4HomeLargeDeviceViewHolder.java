/*
 * Binds one HomeDeviceData item for a T4 device onto a large home-screen card, writing into views
 * it mostly inherits from its base holder. updateData runs top to bottom. It sets the icon and the
 * quick-control button, then the two consumable rows, the name, the status badge and prompt, and
 * the usage count. Last, it either overwrites much of that with fixed values for the demo item (id
 * -1) or sets the second consumable row and update dot from the stored T4Record. That one record,
 * looked up by device id, is shared by the control, consumable and update-dot sections, and its
 * k3Id gates each of them.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TimeViewResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Large T4 card holder with a control button; adds a settings icon and a share label to the views
 * provided by the base class.
 */
public class T4HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {
    /**
     * Cached from itemView once so updateData can resolve strings, colours and drawables without
     * going back to the view.
     */
    public final Context context;
    /**
     * updateData only ever sets this to GONE, so the settings icon stays hidden on every bind.
     */
    public ImageView ivSetting;
    /**
     * Shown only when the item's shared flag equals 1.
     */
    public final TextView tvShare;

    public T4HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        ivSetting = itemView.findViewById(R.id.iv_setting);
        tvShare = itemView.findViewById(R.id.tv_share);
    }

    @Override
    public void updateData(HomeDeviceData item, int position, NewCardOnClickListener listener) {
        // Cleared first because the offline branch below never writes the prompt, so an offline
        // card shows an empty prompt instead of a recycled one.
        tvTimePrompt.setText("");
        // When CommonUtils.isLanguageIsIw() holds, the name is forced right to left; otherwise it
        // is forced left to right, so a recycled view never keeps the other direction.
        if (CommonUtils.isLanguageIsIw()) {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        // May be null when no record is stored for this id; every later use checks for null before
        // reading it.
        T4Record record = T4Utils.getT4RecordByDeviceId(item.getId());
        // Type code 2 selects the alternate artwork; the same code also enables the
        // box-not-installed warning further down.
        if (item.getData().getTypeCode() == 2) {
            ivDeviceIcon.setImageResource(R.drawable.large_home_card_t4_2_icon);
        } else {
            ivDeviceIcon.setImageResource(R.drawable.large_home_card_t4_icon);
        }
        // Control setting 1 shows a clean button and setting 2 a deodorize button, each replacing
        // the device icon; any other value hides the control and shows the icon.
        switch (item.getData().getControlSettings()) {
            case 1:
                rlControl.setVisibility(View.VISIBLE);
                ivDeviceIcon.setVisibility(View.GONE);
                // The disabled grey look applies when state is 2 or 4, power is 0, or OTA is 1;
                // only otherwise is the live work state inspected.
                if (item.getData().getState() == 2 || item.getData().getState() == 4 || item.getData().getStatus().getPower() == 0 || item.getData().getStatus().getOta() == 1) {
                    ivControl.setBackgroundResource(R.drawable.card_t6_clean_up_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
                    tvControl.setText(context.getString(R.string.Clean));
                } else {
                    // Shows the busy "Cleaning" label only when a work state exists with mode 0; a
                    // null work state or any other mode falls through to the idle blue "Clean"
                    // look.
                    if (item.getData().getStatus().getWorkState() != null && item.getData().getStatus().getWorkState().getWorkMode() == 0) {
                        tvControl.setText(context.getString(R.string.Cleaning));
                        ivControl.setBackgroundResource(R.drawable.card_t6_cleaning_up_gray_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_light_blue));
                    } else {
                        tvControl.setText(context.getString(R.string.Clean));
                        ivControl.setBackgroundResource(R.drawable.card_t6_clean_up_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_blue));
                    }
                }
                break;
            case 2:
                rlControl.setVisibility(View.VISIBLE);
                ivDeviceIcon.setVisibility(View.GONE);
                if (item.getData().getState() == 2 || item.getData().getState() == 4 || item.getData().getStatus().getPower() == 0 || item.getData().getStatus().getOta() == 1) {
                    tvControl.setText(context.getString(R.string.Deodorize));
                    ivControl.setBackgroundResource(R.drawable.control_deodorization_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
                } else {
                    // A refresh state with work process 1 means deodorizing is running; a null
                    // refresh state counts as idle.
                    if (item.getData().getStatus().getRefreshState() != null && item.getData().getStatus().getRefreshState().getWorkProcess() == 1) {
                        tvControl.setText(context.getString(R.string.Deodorizing));
                        ivControl.setBackgroundResource(R.drawable.control_deodorization_gray_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_light_blue));
                    } else {
                        tvControl.setText(context.getString(R.string.Deodorize));
                        ivControl.setBackgroundResource(R.drawable.control_deodorization_blue_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_blue));
                    }
                }
                // Runs after the styling above and overrides it: with no record, or a record whose
                // k3Id is 0, the deodorize control is hidden and the icon shown again.
                if (record == null || record.getK3Id() == 0) {
                    rlControl.setVisibility(View.GONE);
                    ivDeviceIcon.setVisibility(View.VISIBLE);
                }
                break;
            default:
                rlControl.setVisibility(View.GONE);
                ivDeviceIcon.setVisibility(View.VISIBLE);
                break;
        }
        // Resets badge colour, padding and background before the state logic, since a recycled
        // holder may still carry the styling from another card.
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        tvDeviceState.setPadding(0, 0, 0, 0);
        tvDeviceState.setBackground(new ColorDrawable(Color.TRANSPARENT));

        //除味剂剩余时间
        int tempTime = 0;
        // A missing status leaves the count at 0, and negative day counts are clamped to 0, so the
        // row never shows a negative number.
        if (item.getData().getStatus() != null) {
            tempTime = item.getData().getStatus().getDeodorantLeftDays();
            tempTime = Math.max(tempTime, 0);
        }
        String units = "";
        int unitColor = 0;
        // A positive count uses the plural unit with no icon, for example 12 becomes "12" plus
        // Unit_days; 0 uses the singular unit and adds the yellow warning icon. Both branches use
        // the same colour.
        if (tempTime > 0) {
            units = this.context.getString(R.string.Unit_days);
            unitColor = this.context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentOne.setTextColor(context.getResources().getColor(R.color.home_black_111111));
            tvConsumableContentOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            units = this.context.getString(R.string.Unit_day);
            unitColor = this.context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentOne.setTextColor(unitColor);
            tvConsumableContentOne.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn), null);
        }
        String totalString = tempTime + units;
        SpannableString stringBuilder = new SpannableString(totalString);
        // Hands the unit substring, its colour and the value 10 to TextUtil so the unit part is
        // styled apart from the number.
        stringBuilder = TextUtil.getInstance().makePartStringSpannableInTotalString(stringBuilder, totalString, units, unitColor, 10, true);
        tvConsumableContentOne.setText(stringBuilder);
        if (record != null) {
            // Visibility of the first row comes from a per-device flag stored under
            // "T4_DEODORIZATION_TAG" plus the device id, defaulting to true; without a record the
            // row is always shown.
            boolean show = CommonUtils.getSysBoolMap(this.context, "T4_DEODORIZATION_TAG" + record.getDeviceId(), true);
            llConsumableContentOne.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            llConsumableContentOne.setVisibility(View.VISIBLE);
        }
        if (item.getData().getStatus() != null) {
            // The sand row shows the warning icon only while the liquid-lack flag is set; with no
            // status object the row keeps whatever text it had before.
            if (item.getData().getStatus().isLiquidLack()) {
                tvConsumableContentTwo.setText(R.string.T4_sand_insufficient);
                tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, this.context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn), null);
            } else {
                tvConsumableContentTwo.setText(R.string.T4_sand_adequate);
                tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

        tvShare.setVisibility(item.getShared() == 1 ? View.VISIBLE : View.GONE);

        int petState = 0;
        // Both branches end with the same result: petState comes from the status overall value,
        // and an empty name falls back to the default T4 name. The first branch just sets the text
        // twice.
        if (item.getData().getDeviceShared(15) != null) {
            petState = item.getData().getStatus().getOverall();
            tvDeviceName.setMaxLines(1);
            tvDeviceName.setText(item.getData().getName());
            String name = item.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.T4_name_default));
            }
        } else {
            tvDeviceName.setMaxLines(1);
            petState = item.getData().getStatus().getOverall();
            String name = item.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.T4_name_default));
            }
        }

        // Clears any badge icon and sets a 6 dp icon gap, converted to pixels, before a state
        // helper may add its own drawable.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        ivSetting.setVisibility(View.GONE);
        // Overall value 2 is treated as offline: the badge reads Offline and the prompt and
        // power/OTA checks below are skipped.
        if (2 == petState) {
            tvDeviceState.setText(R.string.Offline);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            setUnconnectDeviceState();
        } else {
            // Prompt priority: a nonzero pet-in time comes first, then any non-null work or
            // refresh state shows the working text, then the description, and with no description
            // the prompt is hidden.
            if (item.getData().getStatus().getPetInTime() != 0) {
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(R.string.Home_item_pet_into_prompt);
            } else {
                if (item.getData().getStatus().getWorkState() != null || item.getData().getStatus().getRefreshState() != null) {
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    tvTimePrompt.setText(R.string.State_working);
                } else {
                    if (item.getData().getDesc() == null) {
                        tvTimePrompt.setVisibility(View.GONE);
                    } else {
                        tvTimePrompt.setText(item.getData().getDesc());
                        tvTimePrompt.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Badge priority: power off, then firmware update, then overall value 4 as an error,
            // then for type 2 a box state of 0, then a full box. With none of these the badge is
            // hidden.
            if (item.getData().getStatus().getPower() == 0) {
                tvDeviceState.setText(R.string.Power_off);
                setUnconnectDeviceState();
            } else if (item.getData().getStatus().getOta() == 1) {
                tvDeviceState.setText(R.string.Card_device_up);
                setUpdatingDeviceState();
            } else {
                if (petState == 4) {
                    // 设备警报显示语
                    setWarnDeviceState();
                    tvDeviceState.setText(R.string.Cozy_error);
                } else if (item.getData().getTypeCode() == 2 && item.getData().getStatus().getBoxState() == 0) {
                    setWarnDeviceState();
                    tvDeviceState.setText(R.string.T4_box_not_install);
                } else if (item.getData().getStatus().isBoxFull()) {
                    setWarnDeviceState();
                    tvDeviceState.setText(R.string.Box_is_full);
                } else {
                    rlDeviceState.setVisibility(View.GONE);
                    // Redundant with the GONE set at the top of the state section, so the settings
                    // icon stays hidden either way.
                    if (item.getId() != -1) {
                        ivSetting.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Each entry becomes a TimeViewResult holding the entry divided by 60 in both fields, but
        // only the count of entries reaches the text below.
        ArrayList<Integer> dataTime = item.getData().getData();
        List<TimeViewResult> timeViewResults = new ArrayList<>();
        if (dataTime != null) {
            for (int i = 0; i < dataTime.size(); i++) {
                timeViewResults.add(new TimeViewResult(dataTime.get(i) / 60, dataTime.get(i) / 60));
            }
        }
        // A count of exactly 1 takes the singular unit, so 1 gives "1" plus Unit_time, while 0 or
        // 3 give "0" or "3" plus Unit_times. A null list counts as 0.
        String units1 = timeViewResults.size() != 1 ? this.context.getString(R.string.Unit_times) : this.context.getString(R.string.Unit_time);
        String defaultTimeString = timeViewResults.size() + units1;
        SpannableString stringBuilder2 = new SpannableString(defaultTimeString);
        stringBuilder2 = TextUtil.getInstance().makePartStringSpannableInTotalString(stringBuilder2, defaultTimeString, units1, this.context.getResources().getColor(R.color.home_black_111111), 12, true);
        tvTime.setText(stringBuilder2);
        // 模拟数据
        if (item.getId() == -1) {
            rlDeviceState.setVisibility(View.VISIBLE);
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_virtual_experience);
            tvDeviceState.setText(R.string.Virtual_experience);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.light_black));
            tvDeviceName.setText(context.getResources().getString(R.string.T4_name_default));
            String units2 = this.context.getString(R.string.Unit_days);
            String defaultTimeString1 = 30 + units2;
            SpannableString stringBuilder3 = new SpannableString(defaultTimeString1);
            stringBuilder3 = TextUtil.getInstance().makePartStringSpannableInTotalString(stringBuilder3, defaultTimeString1, units2, this.context.getResources().getColor(R.color.home_black_111111), 10, true);
            tvConsumableContentOne.setText(stringBuilder3);
            tvConsumableContentOne.setTextColor(this.context.getResources().getColor(R.color.home_black_111111));
            tvConsumableContentOne.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            llConsumableContentOne.setVisibility(View.VISIBLE);
            //缺砂
            tvConsumableContentTwo.setText(R.string.T4_sand_adequate);
            tvConsumableContentTwo.setTextColor(this.context.getResources().getColor(R.color.home_black_111111));
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            llConsumableContentTwo.setVisibility(View.VISIBLE);
            // Even the demo card shows its last-clean prompt only when a record exists for id -1;
            // otherwise the prompt is hidden.
            if (record != null) {
                String strTitle = this.context.getString(R.string.Last_clean_time);
                // Time reads the current wall-clock time, and nowMinutes counts minutes since
                // midnight, so 17:05 gives 17*60+5 = 1025.
                Time nowDate = new Time();
                nowDate.setToNow();
                int hours = nowDate.hour;
                int min = nowDate.minute;
                int nowMinutes = hours * 60 + min;
                String lastCleanTime;
                // The time of day must be later than each threshold, so the demo clean time
                // is fixed rather than derived from the record. At 19:00 it shows 18*3600+60 =
                // 64860 s, at 17:05 it shows 57720 s, and before 04:31 it shows
                // 0.
                if (nowMinutes > 18 * 60 + 1) {
                    lastCleanTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(this.context, 18 * 3600 + 1 * 60);
                } else if (nowMinutes > 16 * 60 + 2) {
                    lastCleanTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(this.context, 16 * 3600 + 2 * 60);
                } else if (nowMinutes > 6 * 60 + 1) {
                    lastCleanTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(this.context, 6 * 3600 + 1 * 60);
                } else if (nowMinutes > 4 * 60 + 30) {
                    lastCleanTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(this.context, 4 * 3600 + 30 * 60);
                } else {
                    lastCleanTime = TimeUtils.getInstance().secondsToTimeStringWithUnit(this.context, 0);
                }
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(strTitle + lastCleanTime);
            } else {
                tvTimePrompt.setVisibility(View.GONE);
            }
        } else {
            // Real device: when getDeviceShared(15) is non-null the update dot is always hidden,
            // and the sand row appears only with a linked K3 (k3Id above 0).
            if (item.getData().getDeviceShared(15) != null) {
                ivRedPoint.setVisibility(View.GONE);
                if (record != null && record.getK3Id() > 0) {
                    llConsumableContentTwo.setVisibility(View.VISIBLE);
                } else {
                    llConsumableContentTwo.setVisibility(View.GONE);
                }
            } else {
                // Otherwise the dot shows when the T4 needs an update, or when the linked K3 does;
                // without a linked K3 only the T4 check applies.
                if (record != null && record.getK3Id() > 0) {
                    llConsumableContentTwo.setVisibility(View.VISIBLE);
                    ivRedPoint.setVisibility(DeviceCenterUtils.isT4NeedOtaById(item.getId())
                            || DeviceCenterUtils.isK3NeedOtaById(record.getK3Id()) ? View.VISIBLE : View.GONE);

                } else {
                    llConsumableContentTwo.setVisibility(View.GONE);
                    ivRedPoint.setVisibility(DeviceCenterUtils.isT4NeedOtaById(item.getId()) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
