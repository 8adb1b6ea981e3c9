/*
 * Binds a fitness tracker record to a large home card: the pet's name, an update red dot, a
 * battery line or low-battery warning, and today's chart values. The constructor sets the chart
 * text size and registers this holder with the default EventBus. Each bind then reads everything
 * from the passed HomeDeviceData plus the pet lookup in UserInforUtils.
 */
package com.tordavia.android.activities.home.adapter.newholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.NewCardOnClickListener;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.TodayLineChartView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class FitHomeLargeDeviceViewHolder extends BaseHomeLargeDeviceViewHolder {

	public final Context context;
	public TextView tvStatus;
	public TodayLineChartView todayLineChartView;

	public FitHomeLargeDeviceViewHolder(@NonNull View itemView) {
		super(itemView);
		context = itemView.getContext();
		tvStatus = itemView.findViewById(R.id.tv_status);
		todayLineChartView = itemView.findViewById(R.id.p3_line_chart);
		todayLineChartView.setTextSize(ArmsUtils.dip2px(context, 7));
		EventBus.getDefault().register(this);
	}

	@Override
	public void updateData(HomeDeviceData homeDeviceData, int position, NewCardOnClickListener onClickListener) {
		ivDeviceIcon.setBackgroundResource(R.drawable.large_home_card_fit_icon);
		tvDeviceState.setCompoundDrawablePadding(ArmsUtils.dip2px(context, 6));
		// The name is written only when a pet with this id is found; otherwise the card keeps its
		// previous name text.
		Pet pet = UserInforUtils.getPetById(homeDeviceData.getData().getPetId());
		if (pet != null) {
			tvDeviceName.setText(context.getString(R.string.Whose_fit_format, pet.getName()));
		}
		long deviceId = homeDeviceData.getId();
		boolean isFitNeedOta = DeviceCenterUtils.isFitNeedOtaById(deviceId);
		ivRedPoint.setVisibility(isFitNeedOta ? View.VISIBLE : View.GONE);
		// At 30 or above the state area is hidden and the level is shown with a percent sign, for
		// example 45 becomes "45%". Below 30 the warn style and low-battery text are used instead.
		if (homeDeviceData.getData().getBattery() >= 30) {
			rlDeviceState.setVisibility(View.GONE);
			tvStatus.setText(context.getString(R.string.Battery_left_format, homeDeviceData.getData().getBattery() + "%"));
		} else {
			setWarnDeviceState();
			tvDeviceState.setText(R.string.Battery_lack);
		}
		// The chart is updated only for a non-null list, so a null list leaves the previous bars
		// in place.
		ArrayList<Integer> list = homeDeviceData.getData().getData();
		if (list != null) {
			todayLineChartView.setBarChartDataList(list);
		}
	}

}
