/*
 * Binds a Mate device card. After the base holder binds, it sets the name, a description that
 * depends on ownership, a state text and color from the state code, the name and description
 * colors, and the update badge.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class MateDeviceViewHolder extends BaseDeviceViewHolder {

	public MateDeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
		super(activity, itemView, listener);
	}

	@Override
	public void updateData(DeviceCard deviceCard) {
		super.updateData(deviceCard);
		name.setText(deviceCard.getDeviceData().getData().getName());
		// Own 1 shows the last-use time for this id, or empty text when none is stored; other
		// values show the owner's nickname.
		if(deviceCard.getDeviceData().getData().getOwn() == 1){
			String lastTime = DeviceCenterUtils.getLastUseTimeForMate(deviceCard.getDeviceData().getData().getId());
			if(CommonUtils.isEmpty(lastTime)){
				desc.setText("");
			}else{
				desc.setText(mActivity.getString(R.string.Last_watch_time_format, CommonUtils.getDisplayTimeFromDate(mActivity, lastTime)));
			}
		}else{
			desc.setText(mActivity.getString(R.string.Mate_share_owner_format, deviceCard.getDeviceData().getData().getOwnerNick()));
		}
		// The text comes from the state-to-resource lookup and the color is set separately: 2 is
		// normal, 3 and 4 are error, and anything else is grey.
		state.setText(mActivity.getString(HsConsts.getMateStateResId(deviceCard.getDeviceData().getData().getState())));
		
		switch (deviceCard.getDeviceData().getData().getState()) {
			case 2:
				state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
				break;
			case 3:
				state.setTextColor(CommonUtils.getColorById(R.color.device_error));
				break;
			case 4:
				state.setTextColor(CommonUtils.getColorById(R.color.device_error));
				break;
			default:
				state.setTextColor(CommonUtils.getColorById(R.color.gray));
				break;
		}

		// State 1 greys the name; every other state shows a black name and description. Both
		// branches use the same icon.
		if (deviceCard.getDeviceData().getData().getState() == 1) {
			icon.setImageResource(R.drawable.home_dev_mate);
			name.setTextColor(CommonUtils.getColorById(R.color.device_state_offline));
			desc.setTextColor(CommonUtils.getColorById(R.color.gray));
		} else {
			icon.setImageResource(R.drawable.home_dev_mate);
			name.setTextColor(CommonUtils.getColorById(R.color.black));
			desc.setTextColor(CommonUtils.getColorById(R.color.black));
		}
		// Set last, after all text and color updates, from the Mate OTA check for this id.
		noticeFlag.setVisibility(DeviceCenterUtils.isMateNeedOtaById(deviceCard.getDeviceData().getData().getId()) ? View.VISIBLE : View.GONE);
	}
	
	
	
}
