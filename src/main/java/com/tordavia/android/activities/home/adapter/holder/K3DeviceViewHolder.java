/*
 * Binds a K3 device card in the device list and keeps the device's stored K3 record in a field. A
 * later connection-state event uses that record's MAC address to update the same state text.
 * Binding itself sets the update badge, the name and a battery-based state text.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CheckP3ConnectStateEvent;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class K3DeviceViewHolder extends BaseDeviceViewHolder{
	private Activity activity;
	/**
	 * Replaced on each bind and read by checkState; null when no record exists for the card's id.
	 */
	private K3Record k3Record;
	

	public K3DeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
		super(activity, itemView, listener);
		this.activity = activity;
	}
	
	
	@Override
	public void updateData(DeviceCard deviceCard) {
		super.updateData(deviceCard);
		noticeFlag.setVisibility(DeviceCenterUtils.isK3NeedOtaById(deviceCard.getDeviceData().getData().getId()) ? View.VISIBLE : View.GONE);
		k3Record = K3Utils.getK3RecordByDeviceId(deviceCard.getDeviceData().getData().getId());
		// The name falls back in order: the card's name, then the stored record's name, then the
		// default K3 name.
		String name = deviceCard.getDeviceData().getData().getName();
		if(!TextUtils.isEmpty(name)){
			this.name.setText(name);
		}else{
			if(k3Record != null && !TextUtils.isEmpty(k3Record.getName())){
				this.name.setText(k3Record.getName());
			}else{
				this.name.setText(activity.getString(R.string.K3_name_default));
			}
			
		}

		icon.setImageResource(R.drawable.k3_home_item_icon);
		// A low-battery flag of 1 shows the warning in error color; otherwise battery 57 shows 57%
		// in the battery-left format.
		if(deviceCard.getDeviceData().getData().getLowBattery() == 1){
			state.setTextColor(CommonUtils.getColorById(R.color.device_error));
			state.setText(CommonUtils.getAppContext().getResources().getString(R.string.Notify_lowbattery));
		}else{
			state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
			state.setText(CommonUtils.getAppContext().getResources().getString(R.string.Battery_left_format, deviceCard.getDeviceData().getData().getBattery() + "%"));
		}


		
	}

	/**
	 * Runs on the main thread when the event bus delivers this event to the holder. With no stored
	 * record, or a failed state check, it shows disconnected in grey, replacing the battery text.
	 */
	@Subscriber(mode = ThreadMode.MAIN)
	public void checkState(CheckP3ConnectStateEvent event){
		if(k3Record != null && TordaviaBleDeviceManager.getInstance().checkDeviceState(k3Record.getMac())){
			state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
			state.setText(R.string.Connected);
		}else{
			state.setText(R.string.Disconnect);
			state.setTextColor(CommonUtils.getColorById(R.color.gray));
		}
	}
}
