/*
 * Fills one large home-screen card for a D4 device from a HomeDeviceData, writing into views that
 * are mostly inherited from BaseHomeLargeDeviceWithControlViewHolder. updateData chooses the
 * control button from getControlSettings and getState, and picks the device artwork from
 * getColorSetting. It fills the plan-amount and desiccant rows, scaling amounts by getFactor with
 * 0 treated as 1. It sets the name and red dot depending on getDeviceShared(11). The status badge,
 * the fed-amount line and the prompt are then derived from a deviceState whose source depends on
 * that shared check.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class D4HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

    /**
     * Taken from itemView once in the constructor and used for every string, colour and drawable
     * lookup in updateData.
     */
    public final Context context;

    public final TextView tvShare;

    public ImageView ivSetting;

    /**
     * Only the two views this subclass adds are looked up here; the remaining views used in
     * updateData belong to the superclass.
     */
    public D4HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivSetting = itemView.findViewById(R.id.iv_setting);
        tvShare = itemView.findViewById(R.id.tv_share);
    }

    @Override
    public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener cardOnClickListener) {
        // Name direction depends only on CommonUtils.isLanguageIsIw(): true gives right-to-left,
        // otherwise left-to-right.
        if (CommonUtils.isLanguageIsIw()) {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        // Control settings 1 and 2 show the control button in place of the device icon; any other
        // value hides the button and shows the icon.
        switch (homeDeviceData.getData().getControlSettings()) {
            default: {
                rlControl.setVisibility(View.GONE);
                ivDeviceIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                rlControl.setVisibility(View.VISIBLE);
                ivDeviceIcon.setVisibility(View.GONE);
                // States 2, 4 and 5 (the Offline, Card_device_up and Cozy_error states below) get
                // the gray feed icon and gray text.
                if (homeDeviceData.getData().getState() == 2 || homeDeviceData.getData().getState() == 4 || homeDeviceData.getData().getState() == 5) {
                    tvControl.setText(context.getString(R.string.Feeder_add_manual_online));
                    ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
                } else {
                    // Here state 3, not a status flag, switches the button to Stop_add_food. Both
                    // the stop and feed variants use the same text colour.
                    if (homeDeviceData.getData().getState() == 3) {
                        tvControl.setText(context.getString(R.string.Stop_add_food));
                        ivControl.setBackgroundResource(R.drawable.control_feed_stop_white_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.toilet_chart_color_thirteen));
                    } else {
                        tvControl.setText(context.getString(R.string.Feeder_add_manual_online));
                        ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.toilet_chart_color_thirteen));
                    }
                }
                break;
            }
            case 2: {
                rlControl.setVisibility(View.VISIBLE);
                ivDeviceIcon.setVisibility(View.GONE);
                if (homeDeviceData.getData().getState() == 2 || homeDeviceData.getData().getState() == 4 || homeDeviceData.getData().getState() == 5) {
                    ivControl.setBackgroundResource(R.drawable.control_d4sh_plan_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
                } else {
                    ivControl.setBackgroundResource(R.drawable.control_d4sh_plan_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.toilet_chart_color_thirteen));
                }
                // Set after the branch so both the gray and active plan buttons share the
                // Feeder_plan label.
                tvControl.setText(context.getString(R.string.Feeder_plan));
                break;
            }
        }

        tvConsumableNameOne.setText(R.string.D4_plan_prompt);
        tvConsumableNameTwo.setText(R.string.Desiccant_left);
        tvMode.setText(R.string.D4_feeded);
        // Colour settings 2, 3 and 4 pick the blue, black and orange artwork. Any other value,
        // including 0 or 1, uses the default icon.
        switch (homeDeviceData.getData().getColorSetting()) {
            case 2:
                ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_d4_blue_icon);
                break;
            case 3:
                ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_d4_black_icon);
                break;
            case 4:
                ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_d4_orange_icon);
                break;
            default:
                ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_d4_icon);
                break;
        }
        String text;
        String textUnit;
        // Plan-amount text. getFactor() of 0 is replaced by 1 before dividing, which avoids
        // division by zero. The singular unit is used only when the quotient is 1. For example,
        // plan amount 20 with factor 10 gives 2, so Feeders_unit is used, and
        // D4Utils.getAmountFormat formats the same amount and factor pair. A null daily feed gives
        // "0" + Feeders_unit.
        if (homeDeviceData.getData().getDailyFeed() == null) {
            textUnit = context.getString(R.string.Feeders_unit);
            text = "0" + textUnit;
        } else {
            if (homeDeviceData.getData().getDailyFeed().getPlanAmount() / (homeDeviceData.getData().getFactor() == 0 ? 1 : homeDeviceData.getData().getFactor()) != 1) {
                textUnit = context.getString(R.string.Feeders_unit);
            } else {
                textUnit = context.getString(R.string.Feeder_unit);
            }
            text = D4Utils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getPlanAmount(), homeDeviceData.getData().getFactor() == 0 ? 1 : homeDeviceData.getData().getFactor()) + textUnit;
        }

        SpannableString spanText = new SpannableString(text);
        // The full text, its unit part, a colour and size 10 go to TextUtil, and the returned span
        // is displayed.
        SpannableString insteadSpanableStr = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, text, textUnit, context.getResources().getColor(R.color.home_black_111111), 10, true);
        tvConsumableContentOne.setText(insteadSpanableStr);


        // Desiccant days default to 0 when status is null, and negatives are clamped to 0. Zero
        // selects the plural unit and adds the yellow warning icon at the end; exactly 1 uses
        // Unit_day.
        int desiccantLeftDay = 0;
        if (homeDeviceData.getData().getStatus() != null) {
            desiccantLeftDay = Math.max(homeDeviceData.getData().getStatus().getDesiccantLeftDays(), 0);
        }
        String desiccantLeftDayUnit = desiccantLeftDay == 1 ? context.getString(R.string.Unit_day) : context.getString(R.string.Unit_days);
        int desiccantLeftDayTextColor = 0;
        if (desiccantLeftDay > 0) {
            desiccantLeftDayTextColor = context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentTwo.setTextColor(context.getResources().getColor(R.color.home_black_111111));
            // Removing the drawables clears a warning icon left by an earlier bind when days are
            // positive again.
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            desiccantLeftDayTextColor = context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentTwo.setTextColor(desiccantLeftDayTextColor);
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn);
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        String desiccantLeftDayText = desiccantLeftDay + desiccantLeftDayUnit;
        SpannableString spanTime = new SpannableString(desiccantLeftDayText);
        SpannableString insteadSpanableStrTime = TextUtil.getInstance().makePartStringSpannableInTotalString(spanTime, desiccantLeftDayText, desiccantLeftDayUnit, desiccantLeftDayTextColor, 10, true);
        tvConsumableContentTwo.setText(insteadSpanableStrTime);

        tvTimePrompt.setVisibility(View.GONE);

        // The share tag shows only when getShared() is exactly 1.
        tvShare.setVisibility(homeDeviceData.getShared() == 1 ? View.VISIBLE : View.GONE);

        int deviceState;
        // With a non-null getDeviceShared(11), deviceState is getState() and the red dot is always
        // hidden. Otherwise deviceState is status.getOverall() and the red dot follows
        // DeviceCenterUtils.isD4NeedOtaById. The badge logic below therefore reads different
        // fields on the two paths, while the control button above always used getState(). An empty
        // or null name falls back to Device_d4_name.
        if (homeDeviceData.getData().getDeviceShared(11) != null) {
            deviceState = homeDeviceData.getData().getState();
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String name = homeDeviceData.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4_name));
            }
        } else {
            ivRedPoint.setVisibility(DeviceCenterUtils.isD4NeedOtaById(homeDeviceData.getId()) ? View.VISIBLE : View.GONE);
            deviceState = homeDeviceData.getData().getStatus().getOverall();

            String name = homeDeviceData.getData().getName();
            tvDeviceName.setMaxLines(1);
            homeDeviceData.getData().getRelation();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d4_name));
            }
        }
        // The badge drawable, its 6dp padding (via ArmsUtils.dip2px) and the settings icon are
        // reset before the state branches so earlier binds do not leak through.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        ivSetting.setVisibility(View.GONE);
        // State 2 styles the badge as unconnected and shows Offline. The fed amount uses
        // getRealAmount with the same factor rule as the plan row: for example, 10 with factor 10
        // gives quotient 1 and Feeder_unit.
        if (2 == deviceState) { // 设备离线
            setUnconnectDeviceState();
            tvDeviceState.setText(R.string.Offline);
            if (homeDeviceData.getData().getDailyFeed() == null) {
                String contentUnit = context.getString(R.string.Feeders_unit);
                String content = "0" + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, context.getResources().getColor(R.color.home_black_111111), 12, true);
                tvTime.setText(insteadSpanableStr1);
            } else {
                String contentUnit;
                if (homeDeviceData.getData().getDailyFeed().getRealAmount() / (homeDeviceData.getData().getFactor() == 0 ? 1 : homeDeviceData.getData().getFactor()) != 1) {
                    contentUnit = context.getString(R.string.Feeders_unit);
                } else {
                    contentUnit = context.getString(R.string.Feeder_unit);
                }
                String content = D4Utils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getRealAmount(),
                        homeDeviceData.getData().getFactor() == 0 ? 1 : homeDeviceData.getData().getFactor()) + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, context.getResources().getColor(R.color.home_black_111111), 12, true);
                tvTime.setText(insteadSpanableStr1);
            }
        } else {
            // Every state other than 2 computes the same fed-amount text, but passes
            // color_home_white to TextUtil instead of home_black_111111.
            if (homeDeviceData.getData().getDailyFeed() == null) {
                String contentUnit = context.getString(R.string.Feeders_unit);
                String content = "0" + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, context.getResources().getColor(R.color.home_black_111111), 12, true);
                tvTime.setText(insteadSpanableStr1);
            } else {
                String contentUnit;
                if (homeDeviceData.getData().getDailyFeed().getRealAmount() / (homeDeviceData.getData().getFactor() == 0 ? 1 : homeDeviceData.getData().getFactor()) != 1) {
                    contentUnit = context.getString(R.string.Feeders_unit);
                } else {
                    contentUnit = context.getString(R.string.Feeder_unit);
                }
                String content = D4Utils.getAmountFormat(homeDeviceData.getData().getDailyFeed().getRealAmount(),
                        homeDeviceData.getData().getFactor() == 0 ? 1 : homeDeviceData.getData().getFactor()) + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, context.getResources().getColor(R.color.color_home_white), 12, true);
                tvTime.setText(insteadSpanableStr1);
            }

            // State 3 shows the Feeding prompt. Otherwise a non-null description is shown, and a
            // null one keeps the prompt hidden.
            if (deviceState == 3) {
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(R.string.Feeding);
            } else {
                if (homeDeviceData.getData().getDesc() == null) {
                    tvTimePrompt.setVisibility(View.GONE);
                } else {
                    tvTimePrompt.setText(homeDeviceData.getData().getDesc());
                    tvTimePrompt.setVisibility(View.VISIBLE);
                }
            }

            // The first match sets the badge: state 4, then 5, then battery status 2, then state 1
            // or 6 with food 2 (Food_lack) or food 0 (Grain_bucket_empty). With food 1, or any
            // other state, the badge container is hidden.
            if (deviceState == 4) {
                setUpdatingDeviceState();
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (deviceState == 5) {
                setWarnDeviceState();
                tvDeviceState.setText(R.string.Cozy_error);
            } else if (homeDeviceData.getData().getStatus().getBatteryStatus() == 2) {
                tvDeviceState.setText(R.string.Battery_lack);
                setWarnDeviceState();
            } else if ((deviceState == 1 || deviceState == 6) && (homeDeviceData.getData().getStatus().getFood() == 2)) {
                tvDeviceState.setText(R.string.Food_lack);
                setWarnDeviceState();
            } else if ((deviceState == 1 || deviceState == 6) && (homeDeviceData.getData().getStatus().getFood() == 0)) {
                tvDeviceState.setText(R.string.Grain_bucket_empty);
                setWarnDeviceState();
            } else {
                rlDeviceState.setVisibility(View.GONE);
                if (homeDeviceData.getId() != -1) {
                    ivSetting.setVisibility(View.GONE);
                }
            }
        }
    }
}
