/*
 * Binds a K2 device card in the device list. After the base holder binds the shared fields, it
 * either requests fresh device info and stops, or fills in the description, name and a colored
 * state text from the card's status. The activity kept in a field supplies strings and the context
 * for that info request.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceUpgradeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class K2DeviceViewHolder extends BaseDeviceViewHolder{
	private Activity activity;
	

	public K2DeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
		super(activity, itemView, listener);
		this.activity = activity;
	}
	
	
	@Override
	public void updateData(DeviceCard deviceCard) {
		super.updateData(deviceCard);
		
		// The update badge follows the K2 OTA check for this id; the shared branch below hides it
		// again.
		noticeFlag.setVisibility(DeviceCenterUtils.isK2NeedOtaById(deviceCard.getDeviceData().getData().getId()) ? View.VISIBLE : View.GONE);
		// With no stored K2 record for this id and no share info, it clears the K2 record-update
		// flag, requests device info for a type list holding only 8 and returns, so the name,
		// description and state keep the values the base holder set.
		if(BleDeviceUtils.getK2RecordByDeviceId(deviceCard.getDeviceData().getData().getId()) == null && deviceCard.getDeviceData().getData().getDeviceShared() == null){
			DeviceCenterUtils.setK2RecordUpdate(false);
			ArrayList<Integer> deviceType = new ArrayList<>();
			deviceType.add(8);
			DeviceUpgradeUtils.updateDeviceInfo(activity, deviceType);
			return;
		}
		int state;
		// Shared devices show the owner's nickname as the description, and own devices show their
		// stored description; both fall back to the default K2 name when the name is empty.
		if(deviceCard.getDeviceData().getData().getDeviceShared() != null){
			desc.setText(mActivity.getString(R.string.Mate_share_owner_format, deviceCard.getDeviceData().getData().getDeviceShared().getOwnerNick()));
			state = deviceCard.getDeviceData().getData().getStatus().getOverall();
			noticeFlag.setVisibility(View.GONE);
			String name = deviceCard.getDeviceData().getData().getName();
			if(!TextUtils.isEmpty(name)){
				this.name.setText(name);
			}else{
				this.name.setText(activity.getString(R.string.K2_name_default));
			}
		}else{
			desc.setText(deviceCard.getDeviceData().getData().getDesc());
			state = deviceCard.getDeviceData().getData().getStatus().getOverall();
			String name = deviceCard.getDeviceData().getData().getName();
			if(!TextUtils.isEmpty(name)){
				this.name.setText(name);
			}else{
				this.name.setText(activity.getString(R.string.K2_name_default));
			}
		}
		// Overall 2 is offline, 3 shows the OTA text and 4 an error; values outside 1 to 4 set no
		// state text here.
		switch (state) {
			case 1:
				// Low liquid outranks power: liquid 9 shows lack of liquid even when working. From
				// 10 up, power 1 is working, 2 is waiting and anything else is off.
				if (deviceCard.getDeviceData().getData().getStatus().getLiquid() < 10) {
					this.state.setTextColor(CommonUtils.getColorById(R.color.walk_text));
					this.state.setText(R.string.Lack_liquid);
				} else {
					this.state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
					if(deviceCard.getDeviceData().getData().getStatus().getPower() == 1){
						this.state.setText(R.string.State_working);
					}else if(deviceCard.getDeviceData().getData().getStatus().getPower() == 2){
						this.state.setText(R.string.Cozy_await);
					}else{
						this.state.setText(R.string.Power_off);
					}
					
				}
				break;
			case 2:
				this.state.setText(R.string.Offline);
				this.state.setTextColor(CommonUtils.getColorById(R.color.gray));
				break;
			case 3:
				this.state.setText(R.string.Mate_ota);
				this.state.setTextColor(CommonUtils.getColorById(R.color.device_error));
				break;
			case 4:
				this.state.setText(R.string.State_error);
				this.state.setTextColor(CommonUtils.getColorById(R.color.device_error));
				break;
		}
		
		// Both branches set the same icon; only overall 2 greys the name.
		if(deviceCard.getDeviceData().getData().getStatus().getOverall() == 2){
			icon.setImageResource(R.drawable.k2_home_item_icon);
			name.setTextColor(CommonUtils.getColorById(R.color.device_state_offline));
			desc.setTextColor(CommonUtils.getColorById(R.color.gray));
		}else{
			icon.setImageResource(R.drawable.k2_home_item_icon);
			name.setTextColor(CommonUtils.getColorById(R.color.black));
			desc.setTextColor(CommonUtils.getColorById(R.color.gray));
		}
	}
}
