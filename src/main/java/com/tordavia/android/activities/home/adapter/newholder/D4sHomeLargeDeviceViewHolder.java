/*
 * Binds one feeder record to a large home card. It picks a control button from the control
 * setting, then fills two figures: today's amount and the desiccant days left. Each figure gets a
 * singular or plural unit suffix, passed to TextUtil. Next it sets the device name and the update
 * red dot, then reads the state once and uses it to choose the status label, the eat-count text
 * and the prompt line. Each state branch calls a base-class style method (unconnected, updating or
 * warn) and then sets the label text; all views other than ivSetting and tvShare come from the
 * base holder.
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

public class D4sHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceWithControlViewHolder {

	public final Context context;
	public ImageView ivSetting;
	public final TextView tvShare;

	/**
	 * Looks up the two views this card adds beyond the base layout; ivSetting is hidden again on
	 * every bind.
	 */
	public D4sHomeLargeDeviceViewHolder(@NonNull View itemView) {
		super(itemView);
		context = itemView.getContext();
		ivSetting = itemView.findViewById(R.id.iv_setting);
		tvShare = itemView.findViewById(R.id.tv_share);

	}

	@Override
	public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener onClickListener) {
		// Direction is set in both branches so a right-to-left direction from an earlier bind of
		// this view cannot carry over to the next one.
		if (CommonUtils.isLanguageIsIw()) {
			tvDeviceName.setTextDirection(View.TEXT_DIRECTION_RTL);
		} else {
			tvDeviceName.setTextDirection(View.TEXT_DIRECTION_LTR);
		}
		tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
		// A setting of 1 shows a feed button and 2 a plan button; any other value hides the
		// control area and shows the device icon instead.
		int  controlSettings = homeDeviceData.getData().getControlSettings();
		switch (controlSettings) {
			case 1:
				rlControl.setVisibility(View.VISIBLE);
				ivDeviceIcon.setVisibility(View.GONE);
				// States 2, 4 and 5 are the same states that later show offline, updating and
				// error, so the button is greyed out while the device is in one of them.
				if (homeDeviceData.getData().getState() == 2 ||  homeDeviceData.getData().getState() == 4 || homeDeviceData.getData().getState() == 5) {
					tvControl.setText(context.getString(R.string.Feeder_add_manual_online));
					ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_gray_icon);
					tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
				} else {
					// Feeding values 1, 2 or 3 turn the button into a stop-feeding action; any
					// other value offers manual feeding.
					if(homeDeviceData.getData().getStatus().getFeeding() == 1
							||homeDeviceData.getData().getStatus().getFeeding() == 2
							||homeDeviceData.getData().getStatus().getFeeding() == 3){
						tvControl.setText(context.getString(R.string.Stop_add_food));
						ivControl.setBackgroundResource(R.drawable.control_feed_stop_white_icon);
					}else {
						tvControl.setText(context.getString(R.string.Feeder_add_manual_online));
						ivControl.setBackgroundResource(R.drawable.control_d4sh_feed_icon);
					}
					tvControl.setTextColor(context.getResources().getColor(R.color.toilet_chart_color_thirteen));
				}
				break;
			case 2:
				rlControl.setVisibility(View.VISIBLE);
				ivDeviceIcon.setVisibility(View.GONE);
				tvControl.setText(context.getString(R.string.Feeder_plan));
				if (homeDeviceData.getData().getState() == 2 ||  homeDeviceData.getData().getState() == 4 || homeDeviceData.getData().getState() == 5) {
					ivControl.setBackgroundResource(R.drawable.control_d4sh_plan_gray_icon);
					tvControl.setTextColor(context.getResources().getColor(R.color.t4_text_gray));
				} else {
					ivControl.setBackgroundResource(R.drawable.control_d4sh_plan_icon);
					tvControl.setTextColor(context.getResources().getColor(R.color.toilet_chart_color_thirteen));
				}
				break;
			default:
				rlControl.setVisibility(View.GONE);
				ivDeviceIcon.setVisibility(View.VISIBLE);
				break;
		}
		tvConsumableNameOne.setText(R.string.Today_feed_amount);
		tvConsumableNameTwo.setText(R.string.Desiccant_left);
		tvMode.setText(R.string.Eat_time);
		// The amount is realAmount1 + realAmount2, and the singular unit is used only when that
		// sum is exactly 1. For example, 1+0 gives "1" plus the singular unit and 2+3 gives "5"
		// plus the plural. A null dailyFeed shows "0" with the plural unit.
		int realAmount1 = 0;
		int realAmount2 = 0;
		int total = 0;
		String totalMl = "";
		String ml = "";
		if (homeDeviceData.getData().getDailyFeed() != null) {
			realAmount1 = homeDeviceData.getData().getDailyFeed().getRealAmount1();
			realAmount2 = homeDeviceData.getData().getDailyFeed().getRealAmount2();
			total = realAmount1 + realAmount2;
			if (total == 1) {
				ml = context.getString(R.string.D4s_feeder_unit);
			} else {
				ml = context.getString(R.string.D4s_feeders_unit);
			}
			totalMl = total + ml;
		} else {
			ml = context.getString(R.string.D4s_feeders_unit);
			totalMl = 0 + ml;
		}
		SpannableString spannableStringAmount = new SpannableString(totalMl);
		// Hands TextUtil the full text, the unit suffix to mark inside it, a colour, 10 and true;
		// the returned spannable replaces the one built just above.
		spannableStringAmount = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableStringAmount, totalMl, ml,
				context.getResources().getColor(R.color.home_black_111111), 10, true);
		tvConsumableContentOne.setText(spannableStringAmount);

		//干燥剂长度
		int removeDesiccantDays = 0;
		if (homeDeviceData.getData().getStatus() != null) {
			// Math.max clamps negative day counts to 0, so a value of -3 displays as 0 days and
			// also triggers the warning icon below. A null status also yields 0.
			removeDesiccantDays = Math.max(homeDeviceData.getData().getStatus().getDesiccantLeftDays(), 0);
		}
		String day = "";
		if (removeDesiccantDays == 1) {
			day = context.getString(R.string.Unit_day);
		} else {
			day = context.getString(R.string.Unit_days);
		}
		int colorInt;
		// With days left the end drawable is cleared explicitly, so a warning icon left from an
		// earlier bind is removed. At zero the yellow warning icon is drawn at the end of the
		// text.
		if (removeDesiccantDays > 0) {
			colorInt = context.getResources().getColor(R.color.home_black_111111);
			tvConsumableContentTwo.setTextColor(context.getResources().getColor(R.color.home_black_111111));
			tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
		} else {
			colorInt = context.getResources().getColor(R.color.home_black_111111);
			tvConsumableContentTwo.setTextColor(colorInt);
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_home_card_yellow_warn);
			tvConsumableContentTwo.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
		}
		String strTwo = removeDesiccantDays + day;
		SpannableString spannableStringTwo = new SpannableString(strTwo);
		spannableStringTwo = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableStringTwo, strTwo, day,
				colorInt, 10, true);
		tvConsumableContentTwo.setText(spannableStringTwo);
		// Only a shared value of exactly 1 shows the share label.
		tvShare.setVisibility(homeDeviceData.getShared() == 1 ? View.VISIBLE : View.GONE);

		int state;
		String aliasName = "";
		// When getDeviceShared(20) returns an object the red dot is always hidden. Otherwise the
		// dot follows DeviceCenterUtils.isD4sNeedOtaById. In both cases a null or empty name falls
		// back to the default device name string.
		if (homeDeviceData.getData().getDeviceShared(20) != null) {
			ivRedPoint.setVisibility(View.GONE);
			state = homeDeviceData.getData().getState();
			aliasName = homeDeviceData.getData().getName();
			tvDeviceName.setMaxLines(1);
			if (aliasName != null && !TextUtils.isEmpty(aliasName)) {
				tvDeviceName.setText(aliasName);
			} else {
				tvDeviceName.setText(context.getString(R.string.Device_d4s_name));
			}
		} else {
			long deviceId = homeDeviceData.getId();
			boolean isD4sNeedOta = DeviceCenterUtils.isD4sNeedOtaById(deviceId);
			ivRedPoint.setVisibility(isD4sNeedOta ? View.VISIBLE : View.GONE);


			state = homeDeviceData.getData().getState();
			aliasName = homeDeviceData.getData().getName();
			tvDeviceName.setMaxLines(1);
			if ( aliasName != null && !TextUtils.isEmpty(aliasName)) {
				tvDeviceName.setText(aliasName);
			} else {
				tvDeviceName.setText(context.getString(R.string.Device_d4s_name));
			}
		}

		// The 6 dp gap is converted to pixels before it is applied as the drawable padding.
		tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
		ivSetting.setVisibility(View.GONE);
		// State 2 is shown as offline with the unconnected style. The eat count uses the singular
		// unit only when the count is exactly 1. A missing dailyFeed or a count of 0 shows "0"
		// with the plural unit.
		if (2 == state) {
			setUnconnectDeviceState();
			tvDeviceState.setText(context.getResources().getString(R.string.Offline));
			String feedUnit = "";
			String strFood = "";
			if (homeDeviceData.getData().getDailyFeed() != null && homeDeviceData.getData().getDailyFeed().getEatCount() != 0) {
				if (homeDeviceData.getData().getDailyFeed().getEatCount() == 1) {
					feedUnit = context.getResources().getString(R.string.Unit_time);
				} else {
					feedUnit = context.getResources().getString(R.string.Unit_times);
				}
				strFood = homeDeviceData.getData().getDailyFeed().getEatCount() + feedUnit;
			} else {
				feedUnit = context.getResources().getString(R.string.Unit_times);
				strFood = 0 + feedUnit;
			}
			SpannableString spannableString = new SpannableString(strFood);
			spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, strFood, feedUnit,
					context.getResources().getColor(R.color.white), 12, true);
			tvTime.setText(spannableString);
		} else {
			String feedUnit = "";
			String strFood = "";
			if (homeDeviceData.getData().getDailyFeed() != null && homeDeviceData.getData().getDailyFeed().getEatCount() != 0) {
				if (homeDeviceData.getData().getDailyFeed().getEatCount() == 1) {
					feedUnit = context.getResources().getString(R.string.Unit_time);
				} else {
					feedUnit = context.getResources().getString(R.string.Unit_times);
				}
				strFood = homeDeviceData.getData().getDailyFeed().getEatCount() + feedUnit;
			} else {
				feedUnit = context.getResources().getString(R.string.Unit_times);
				strFood = 0 + feedUnit;
			}
			SpannableString spannableString = new SpannableString(strFood);
			spannableString = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableString, strFood, feedUnit,
					context.getResources().getColor(R.color.white), 12, true);
			tvTime.setText(spannableString);
			// The prompt is hidden first and shown again below only when a feeding, eating or
			// description message applies.
			tvTimePrompt.setVisibility(View.GONE);
			// Label priority runs as follows: state 4 shows updating. With a status present, state
			// 5 shows an error and battery status 2 shows low battery. States 1 or 6 with either
			// food level at 0 show empty food; otherwise the state area is hidden. If the status
			// is null and the state is not 4, the label keeps whatever it had before.
			if (4 == state) {
				setUpdatingDeviceState();
				tvDeviceState.setText(R.string.Mate_ota);
			} else if (homeDeviceData.getData().getStatus() != null) {
				if (5 == state) {
					setWarnDeviceState();
					tvDeviceState.setText(R.string.Cozy_error);
				} else if (2 == homeDeviceData.getData().getStatus().getBatteryStatus()) {
					tvDeviceState.setText(R.string.Battery_lack);
					setWarnDeviceState();
				} else if (1 == state || 6 == state) {
					if (0 == homeDeviceData.getData().getStatus().getFood1() || 0 == homeDeviceData.getData().getStatus().getFood2()) {
						tvDeviceState.setText(R.string.Empty_food);
						setWarnDeviceState();
					} else {
						rlDeviceState.setVisibility(View.GONE);
						if (homeDeviceData.getId() != -1){
							ivSetting.setVisibility(View.GONE);
						}
					}
				} else {
					rlDeviceState.setVisibility(View.GONE);
					if (homeDeviceData.getId() != -1){
						ivSetting.setVisibility(View.GONE);
					}
				}
			}
			// Prompt priority: feeding values 1 to 3 show the feeding message, then eating 1 shows
			// the pet-eating message, then a non-null description is shown as given.
			if(homeDeviceData.getData().getStatus().getFeeding() == 1
					||homeDeviceData.getData().getStatus().getFeeding() == 2
					||homeDeviceData.getData().getStatus().getFeeding() == 3 ) {
				tvTimePrompt.setText(R.string.Feeding);
				tvTimePrompt.setVisibility(View.VISIBLE);
			}else {
				if (homeDeviceData.getData().getStatus().getEating() == 1) {
					tvTimePrompt.setText(R.string.Pet_eating_prompt);
					tvTimePrompt.setVisibility(View.VISIBLE);
				} else {
					if (homeDeviceData.getData().getDesc() == null) {
						tvTimePrompt.setVisibility(View.GONE);
					} else {
						tvTimePrompt.setText(homeDeviceData.getData().getDesc());
						tvTimePrompt.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
