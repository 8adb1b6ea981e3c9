/*
 * Binds a Go device record to a large home card. It first computes today's progress toward the
 * goal from the first Go data entry. Then it loads the device's local GoRecord; only when a record
 * exists does it query unfinished walks, choose a walking prompt or a connection, battery or
 * activity status, and evaluate the update red dot. The walk query filters by the current user id
 * from CommonUtils and the record's device id.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.GoData;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class GoHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

	public final Context context;
	public TextView tvStatus;

	public GoHomeLargeDeviceViewHolder(@NonNull View itemView) {
		super(itemView);
		context = itemView.getContext();
		tvStatus = itemView.findViewById(R.id.tv_status);
	}

	@Override
	public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener onClickListener) {
		tvMode.setVisibility(View.GONE);

		tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
		tvDeviceName.setText(homeDeviceData.getData().getName());
		ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_go_icon);
		tvTime.setTextSize(40);


		GoRecord goRecord = GoDataUtils.getGoRecordById(homeDeviceData.getId());
		String progress;
		// Only the first Go data entry is used. Progress is duration / 60 / goal * 100, truncated
		// to an int, and a goal of 0 is treated as 1 to keep the division finite. For example, a
		// duration of 1800 with a goal of 60 gives 30 / 60 = 0.5, which shows as "50%". No data
		// shows "0%".
		if (homeDeviceData.getData().getGodata() == null || homeDeviceData.getData().getGodata().size() == 0) {
			progress = "0%";
		} else {
			int goal;
			if (((GoData) homeDeviceData.getData().getGodata().get(0)).getGoal() == 0) {
				goal = 1;
			} else {
				goal = ((GoData) homeDeviceData.getData().getGodata().get(0)).getGoal();
			}
			progress = ((int) (((GoData) homeDeviceData.getData().getGodata().get(0)).getDuration() * 1.0f/ 60 / goal * 100)) + "%";
		}
		SpannableString spannableStringPrice = new SpannableString(progress);
		// The "%" suffix is passed to TextUtil along with a colour, 12 and true, so it is handled
		// apart from the number.
		spannableStringPrice = TextUtil.getInstance().makePartStringSpannableInTotalString(spannableStringPrice, progress, "%", context.getResources().getColor(R.color.home_black_111111), 12, true);
		tvTime.setText(spannableStringPrice);

		// Without a local record only the progress is updated and the red point is hidden; the
		// state and prompt keep their earlier values.
		if (goRecord != null) {
			// walks of this device still in progress (state 1)
			long unFinishedCount = Select.from(GoWalkData.class).where(Condition.prop("ownerId").eq((CommonUtils.getCurrentUserId())))
					.where(Condition.prop("state").eq(1))
					.where(Condition.prop("deviceId").eq(goRecord.getDeviceId())).count();
			// An unfinished walk sets the walking prompt and skips the status branch entirely, so
			// the status label is left unchanged.
			if (unFinishedCount > 0) {
				tvTimePrompt.setText(R.string.Go_walking_doing_short);
			}else {
				// Connection states 0 and 1 are both shown as disconnected; any other value falls
				// through to the battery check.
				switch (goRecord.getConstate()) {
					case 0:
						tvDeviceState.setText(R.string.Disconnect);
						setUnconnectDeviceState();
						break;
					case 1:
						tvDeviceState.setText(R.string.Disconnect);
						setUnconnectDeviceState();
						break;
					default:
						// Above 15 the activity time is shown; 15 or below switches to the warn
						// style with low battery.
						if (homeDeviceData.getData().getBattery() > 15) {
							if (homeDeviceData.getData().getGodata() == null || homeDeviceData.getData().getGodata().size() == 0) {
								rlDeviceState.setVisibility(View.GONE);
								tvStatus.setText("");
							} else {
								int duration = ((GoData) homeDeviceData.getData().getGodata().get(0)).getDuration();
								// Seconds are split into whole hours and leftover minutes, and
								// remaining seconds are dropped. For example, 3725 gives hour 1
								// and minute 2, shown as "1" plus the hour unit and then "2" plus
								// the plural minutes unit. A duration under 60 builds an empty
								// string, which the check below replaces with "0" and the singular
								// minute unit.
								int hour = duration / 3600;
								int minute = (duration % 3600) / 60;
								StringBuilder text = new StringBuilder();
								if (hour > 0) {
									text.append(hour).append(hour > 1 ? context.getResources().getString(R.string.Unit_hours) : context.getResources().getString(R.string.Unit_hour));
								}
								if (minute > 0) {
									text.append(minute).append(minute > 1 ? context.getResources().getString(R.string.Unit_minutes) : context.getResources().getString(R.string.Unit_minute));
								}
								if (TextUtils.isEmpty(text.toString())) {
									text.append(0 + context.getResources().getString(R.string.Unit_minute));
								}
								tvStatus.setText(context.getString(R.string.Activity_time, text.toString()));
							}
						} else {
							tvDeviceState.setText(context.getString(R.string.Battery_lack));
							setWarnDeviceState();
						}
						break;
				}

			}
			// The red dot follows DeviceCenterUtils.isGoNeedOtaById only when a local record
			// exists.
			long deviceId = homeDeviceData.getId();
			boolean isGoNeedOta = DeviceCenterUtils.isGoNeedOtaById(deviceId);
			ivRedPoint.setVisibility(isGoNeedOta ? View.VISIBLE : View.GONE);
		} else {
			ivRedPoint.setVisibility(View.GONE);
		}
	}
}
