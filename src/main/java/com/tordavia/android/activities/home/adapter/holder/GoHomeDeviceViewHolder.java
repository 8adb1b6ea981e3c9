/*
 * Binds a home-screen tile for a walk device. The circle progress shows the first daily entry's
 * duration in minutes as a percentage of its goal. The state line comes from in-progress walks
 * first, then connection state, then battery and formatted activity time. Each bind first resets
 * the background, text colour and compound icon, because the low-battery branch changes all three.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.widget.HomeCircleProgressView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class GoHomeDeviceViewHolder extends BaseHomeDeviceViewHolder {
    public final Context context;
    public HomeCircleProgressView homeCircleProgressView;
    public FrameLayout flState;

    public GoHomeDeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        homeCircleProgressView = itemView.findViewById(R.id.go_progress_view);
        flState = (FrameLayout) itemView.findViewById(R.id.fl_state_bg);
    }

    @Override
    public void updateData(HomeDeviceData data) {
        flState.setBackgroundResource(R.drawable.solid_home_device_state_tran);
        tvDeviceState.setTextColor(context.getResources().getColor(R.color.home_chart_text_color));
        tvDeviceName.setText(data.getData().getName());
        // The lookup uses the tile data id, while the walk query uses the record's own device id.
        GoRecord goRecord = GoDataUtils.getGoRecordById(data.getId());
        tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
        homeCircleProgressView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // Null or empty godata shows zero progress and an empty state line; later branches may
        // still replace the text.
        if (data.getData().getGodata() == null || data.getData().getGodata().isEmpty()) {
            homeCircleProgressView.setData(0);
            tvDeviceState.setText("");
        } else {
            // A goal of 0 is treated as 1 to avoid dividing by zero.
            int goal = data.getData().getGodata().get(0).getGoal() == 0 ? 1 : data.getData().getGodata().get(0).getGoal();
            // Seconds divided by 60 give minutes, then that is taken over the goal times 100; for
            // example, duration 1800 and goal 60 give 30 / 60 * 100 = 50.
            float angle = (data.getData().getGodata().get(0).getDuration() * 1F / 60F / goal) * 100;
            homeCircleProgressView.setData(angle);
        }
        // Without a record, the state text from the godata check is left as it is and the red
        // point is hidden.
        if(goRecord != null) {
            // count walks of this device that are still in progress
            long number = Select.from(GoWalkData.class)
                    .where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                    .where(Condition.prop("state").eq(Integer.valueOf(1)))
                    .where(Condition.prop("deviceId").eq(Long.valueOf(goRecord.getDeviceId())))
                    .count();
            // An in-progress walk overrides the connection and battery text.
            if (number > 0) {
                tvDeviceState.setText(R.string.Go_walking_doing_short);
            } else {
                // Connection states 0 and 1 both show the disconnected text; every other value
                // goes on to the battery checks.
                switch (goRecord.getConstate()) {
                    case 0:
                        tvDeviceState.setText(R.string.Disconnect);
                        break;
                    case 1:
                        tvDeviceState.setText(R.string.Disconnect);
                        break;
                    default:
                        // Battery above 15 shows activity time; 15 or less shows the red
                        // low-battery style.
                        if (data.getData().getBattery() > 15) {
                            if (data.getData().getGodata() != null && data.getData().getGodata().size() != 0) {
                                int second = data.getData().getGodata().get(0).getDuration();
                                // Seconds split into whole hours and leftover minutes, dropping
                                // the rest; for example, 3725 gives h = 1 and m = 2, built as 1
                                // with the singular hour unit, then 2 with the plural minute unit.
                                int h = second / 3600;
                                int m = second % 3600 / 60;
                                StringBuilder builder = new StringBuilder();
                                if (h > 0) {
                                    builder.append(h);
                                    if (h > 1) {
                                        builder.append(context.getResources().getString(R.string.Unit_hours));
                                    } else {
                                        builder.append(context.getResources().getString(R.string.Unit_hour));
                                    }
                                }
                                if (m > 0) {
                                    builder.append(m);
                                    if (m > 1) {
                                        builder.append(context.getResources().getString(R.string.Unit_minutes));
                                    } else {
                                        builder.append(context.getResources().getString(R.string.Unit_minute));
                                    }
                                }
                                // Under 60 seconds both parts are 0 and nothing was appended, so 0
                                // with the singular minute unit is shown.
                                if (TextUtils.isEmpty(builder.toString())) {
                                    builder.append("0" + context.getResources().getString(R.string.Unit_minute));
                                }
                                tvDeviceState.setText(context.getString(R.string.Activity_time, builder.toString()));
                            } else {
                                // Repeats the empty-godata reset for this path.
                                homeCircleProgressView.setData(0);
                                tvDeviceState.setText("");
                            }
                        } else {
                            tvDeviceState.setText(context.getString(R.string.Battery_lack));
                            tvDeviceState.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.home_item_warn_white_icon), null, null, null);
                            tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
                            flState.setBackgroundResource(R.drawable.solid_home_device_state_red);
                            tvDeviceState.setTextColor(context.getResources().getColor(R.color.white));
                        }
                        break;
                }
            }
            ivRedPoint.setVisibility(DeviceCenterUtils.isGoNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        } else {
            ivRedPoint.setVisibility(View.GONE);
        }
    }
}
