/*
 * Fills one large home-screen card for a D3 device from a HomeDeviceData, writing into views that
 * are mostly inherited from BaseHomeLargeDeviceWithControlViewHolder. updateData works top to
 * bottom: it picks the control button from getControlSettings and getState, fills the two
 * consumable rows (eat count and desiccant days), and sets the name and red dot depending on
 * getDeviceShared(9). It then resets the status badge, chooses its text and style from the device
 * state, battery and food flags, and fills the grams line. A card whose data id is -1 is rewritten
 * last as a virtual-experience card, overriding what the earlier steps set.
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
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class D3HomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

    /**
     * Taken from itemView once in the constructor and used for every string, colour and drawable
     * lookup in updateData.
     */
    public final Context context;

    public final TextView tvShare;

    public ImageView ivSetting;

    /**
     * Only the two views this subclass adds are looked up here; tvDeviceName, rlControl, tvControl
     * and the other views used below come from the superclass.
     */
    public D3HomeLargeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        ivSetting = itemView.findViewById(R.id.iv_setting);
        tvShare = itemView.findViewById(R.id.tv_share);
    }

    @Override
    public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener cardOnClickListener) {
        // Name direction depends only on CommonUtils.isLanguageIsIw(): true gives right-to-left,
        // anything else left-to-right, so each bind resets it.
        if (CommonUtils.isLanguageIsIw()) {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            tvDeviceName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }

        // Only control settings 1 (manual feed) and 2 (feeding plan) show the control button,
        // which replaces the device icon; any other value hides the button and shows the icon. The
        // default label comes first, but Java matches case labels regardless of their order.
        switch (homeDeviceData.getData().getControlSettings()) {
            default: {
                rlControl.setVisibility(View.GONE);
                ivDeviceIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                rlControl.setVisibility(View.VISIBLE);
                ivDeviceIcon.setVisibility(View.GONE);
                // States 2, 4 and 5 are the same values that later give the Offline,
                // Card_device_up and Cozy_error badges. Here they keep the feed label but switch
                // to a gray icon and gray text.
                if (homeDeviceData.getData().getState() == 2 || homeDeviceData.getData().getState() == 4 || homeDeviceData.getData().getState() == 5) {
                    tvControl.setText(context.getString(R.string.Feeder_add_manual_online));
                    ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_gray_icon);
                    rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                    tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
                } else {
                    // A feeding flag of 1 turns the button into Stop_add_food with a stop icon and
                    // green text. Any other value shows the normal feed action in white.
                    if (homeDeviceData.getData().getStatus().getFeeding() == 1) {
                        tvControl.setText(context.getString(R.string.Stop_add_food));
                        ivControl.setBackgroundResource(R.drawable.control_feed_stop_white_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.new_home_card_green));
                    } else {
                        tvControl.setText(context.getString(R.string.Feeder_add_manual_online));
                        ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_icon);
                        rlControl.setBackgroundResource(R.drawable.solid_card_control_blue_corners_16);
                        tvControl.setTextColor(context.getResources().getColor(R.color.color_home_white));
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
                    tvControl.setTextColor(context.getResources().getColor(R.color.color_home_white));
                }
                // Set after the branch, so the plan label is the same whether the button is gray
                // or active.
                tvControl.setText(context.getString(R.string.Feeder_plan));
                break;
            }
        }

        // These labels and the device icon are fixed for this device type and do not depend on the
        // data.
        tvConsumableNameOne.setText(R.string.Eat_time);
        tvConsumableNameTwo.setText(R.string.Desiccant_left);
        tvMode.setText(R.string.Eat_weight);
        ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_d3_icon);
        String text;
        String textUnit;
        // Eat-count text. With no daily feed the text is "0" plus the plural unit. Otherwise it is
        // the number of getEatTimes entries, and the singular unit is used only for exactly 1. For
        // example, 1 entry gives "1" + Unit_time, while 0 or 3 entries use Unit_times.
        if (homeDeviceData.getData().getDailyFeed() == null) {
            textUnit = context.getString(R.string.Unit_times);
            text = "0" + textUnit;
        } else {
            if (homeDeviceData.getData().getDailyFeed().getEatTimes().size() != 1) {
                textUnit = context.getString(R.string.Unit_times);
            } else {
                textUnit = context.getString(R.string.Unit_time);
            }
            text = homeDeviceData.getData().getDailyFeed().getEatTimes().size() + textUnit;
        }
        SpannableString spanText = new SpannableString(text);
        // The full text, its unit part, a colour and size 10 go to TextUtil, and the span it
        // returns replaces the plain text in the view.
        SpannableString insteadSpanableStr = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText, text, textUnit, context.getResources().getColor(R.color.home_black_111111), 10, true);
        tvConsumableContentOne.setText(insteadSpanableStr);


        // Desiccant days default to 0 when status is null, and Math.max clamps negatives. For
        // example, -2 becomes 0, which gives the plural unit and the yellow warning icon. Only
        // exactly 1 uses Unit_day.
        int desiccantLeftDay = 0;
        if (homeDeviceData.getData().getStatus() != null) {
            desiccantLeftDay = Math.max(homeDeviceData.getData().getStatus().getDesiccantLeftDays(), 0);
        }
        String desiccantLeftDayUnit = desiccantLeftDay == 1 ? context.getString(R.string.Unit_day) : context.getString(R.string.Unit_days);
        int desiccantLeftDayTextColor = 0;
        if (desiccantLeftDay > 0) {
            desiccantLeftDayTextColor = context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentTwo.setTextColor(context.getResources().getColor(R.color.home_black_111111));
            // Clearing the compound drawables removes a warning icon set by an earlier bind when
            // the days are now positive.
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            desiccantLeftDayTextColor = context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentTwo.setTextColor(desiccantLeftDayTextColor);
            // The warning icon goes in the right (end) slot of
            // setCompoundDrawablesWithIntrinsicBounds, after the days text.
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn);
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        String desiccantLeftDayText = desiccantLeftDay + desiccantLeftDayUnit;
        SpannableString spanTime = new SpannableString(desiccantLeftDayText);
        SpannableString insteadSpanableStrTime = TextUtil.getInstance().makePartStringSpannableInTotalString(spanTime, desiccantLeftDayText, desiccantLeftDayUnit, desiccantLeftDayTextColor, 10, true);
        tvConsumableContentTwo.setText(insteadSpanableStrTime);

        // The prompt starts hidden, and only the non-offline branch below can make it visible
        // again.
        tvTimePrompt.setVisibility(View.GONE);

        // The share tag shows only when getShared() is exactly 1.
        tvShare.setVisibility(homeDeviceData.getShared() == 1 ? View.VISIBLE : View.GONE);

        int deviceState;
        // Both branches read deviceState from getState(). They differ in the red dot: a non-null
        // getDeviceShared(9) always hides it, otherwise it follows
        // DeviceCenterUtils.isD3NeedOtaById for this id. A null or empty name falls back to
        // Device_d3_name.
        if (homeDeviceData.getData().getDeviceShared(9) != null) {
            deviceState = homeDeviceData.getData().getState();
            ivRedPoint.setVisibility(View.GONE);
            tvDeviceName.setMaxLines(1);
            String name = homeDeviceData.getData().getName();
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d3_name));
            }
        } else {
            ivRedPoint.setVisibility(DeviceCenterUtils.isD3NeedOtaById(homeDeviceData.getId()) ? View.VISIBLE : View.GONE);
            deviceState = homeDeviceData.getData().getState();

            String name = homeDeviceData.getData().getName();
            tvDeviceName.setMaxLines(1);
            if (!TextUtils.isEmpty(name)) {
                tvDeviceName.setText(name);
            } else {
                tvDeviceName.setText(context.getString(R.string.Device_d3_name));
            }
        }
        // The badge drawable, its 6dp padding (converted to pixels by ArmsUtils.dip2px), its
        // background, the settings icon and the tvTime colour are reset before the state branches,
        // so styles from a previous bind do not persist.
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
        tvDeviceState.setBackground(null);
        ivSetting.setVisibility(View.GONE);
        tvTime.setTextColor(context.getResources().getColor(R.color.home_black_111111));
        // State 2 styles the badge as unconnected and shows Offline. The grams line still shows
        // today's total: for example, getEatAmountTotal 85 gives "85" + Unit_g, and a null daily
        // feed gives "0" + Unit_g.
        if (2 == deviceState) { // 设备离线
            setUnconnectDeviceState();
            tvDeviceState.setText(R.string.Offline);
            String contentUnit = context.getString(R.string.Unit_g);
            if (homeDeviceData.getData().getDailyFeed() == null) {
                String content = "0" + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, -1, 12, true);
                tvTime.setText(insteadSpanableStr1);
            } else {
                String content = homeDeviceData.getData().getDailyFeed().getEatAmountTotal() + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, -1, 12, true);
                tvTime.setText(insteadSpanableStr1);
            }
        } else {
            // Every state other than 2 builds the same grams text as the offline path.
            String contentUnit = context.getString(R.string.Unit_g);
            if (homeDeviceData.getData().getDailyFeed() == null) {
                String content = "0" + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, -1, 12, true);
                tvTime.setText(insteadSpanableStr1);
            } else {
                String content = homeDeviceData.getData().getDailyFeed().getEatAmountTotal() + contentUnit;
                SpannableString spanText1 = new SpannableString(content);
                SpannableString insteadSpanableStr1 = TextUtil.getInstance().makePartStringSpannableInTotalString(spanText1, content, contentUnit, -1, 12, true);
                tvTime.setText(insteadSpanableStr1);
            }

            // Prompt priority is feeding, then pet eating, then the server description. A null
            // description leaves the prompt hidden.
            if (homeDeviceData.getData().getStatus().getFeeding() == 1) {
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(R.string.Feeding);
            } else if (homeDeviceData.getData().getStatus().getEating() == 1) {
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvTimePrompt.setText(R.string.Pet_eating_prompt);
            } else {
                if (homeDeviceData.getData().getDesc() == null) {
                    tvTimePrompt.setVisibility(View.GONE);
                } else {
                    tvTimePrompt.setText(homeDeviceData.getData().getDesc());
                    tvTimePrompt.setVisibility(View.VISIBLE);
                }
            }

            // The first matching case sets the badge: state 4, then state 5, then battery status
            // 2, then state 1 or 6 with food 0 or 1. If none matches, the badge container is
            // hidden. For example, state 4 with low battery shows only Card_device_up.
            if (deviceState == 4) {
                setUpdatingDeviceState();
                tvDeviceState.setText(R.string.Card_device_up);
            } else if (deviceState == 5) {
                setWarnDeviceState();
                tvDeviceState.setText(R.string.Cozy_error);
            } else if (homeDeviceData.getData().getStatus().getBatteryStatus() == 2) {
                tvDeviceState.setText(R.string.Battery_lack);
                setWarnDeviceState();
            } else if ((deviceState == 1 || deviceState == 6) && (homeDeviceData.getData().getStatus().getFood() == 0 || homeDeviceData.getData().getStatus().getFood() == 1)) {
                tvDeviceState.setText(R.string.Food_lack);
                setWarnDeviceState();
            } else {
                rlDeviceState.setVisibility(View.GONE);
                if (homeDeviceData.getId() != -1) {
                    ivSetting.setVisibility(View.GONE);
                }
            }
        }
        // Data id -1 is handled last, so its badge, name and desiccant text override whatever the
        // branches above set. The desiccant row always reads "20" + Unit_days with no warning
        // icon. For any other id, only the badge text colour is set to white.
        if (homeDeviceData.getData().getId() == -1) {
            rlDeviceState.setVisibility(View.VISIBLE);
            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            rlDeviceState.setBackgroundResource(R.drawable.solid_home_device_new_state_virtual_experience);
            tvDeviceState.setText(R.string.Virtual_experience);
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
            tvDeviceName.setText(context.getResources().getString(R.string.D3_name_default));

            String desiccantLeftDayTextTest = context.getString(R.string.Unit_days);
            int desiccantLeftDayTextColorTest = context.getResources().getColor(R.color.home_black_111111);
            tvConsumableContentTwo.setTextColor(context.getResources().getColor(R.color.home_black_111111));
            tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            String desiccantLeftDayTextTest2 = "20" + desiccantLeftDayTextTest;
            SpannableString spanTimeTest = new SpannableString(desiccantLeftDayTextTest2);
            SpannableString insteadSpanableStrTimeTest = TextUtil.getInstance().makePartStringSpannableInTotalString(spanTimeTest, desiccantLeftDayTextTest2, desiccantLeftDayTextTest, desiccantLeftDayTextColorTest, 10, true);
            tvConsumableContentTwo.setText(insteadSpanableStrTimeTest);
        } else {
            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
        }
    }
}
