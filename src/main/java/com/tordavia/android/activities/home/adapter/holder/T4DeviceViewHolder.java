/*
 * Binds a T4 device card in the device list. updateData first lets the base class bind the shared
 * fields. It then sets the upgrade notice flag from the T4 check and, when a K3 is linked, the K3
 * check as well. Next it fills the name and description and maps the status code to a state text
 * and color. When there is no local T4 record and the device is not shared, the bind only marks
 * the record as not updated and requests fresh device info, and it does not touch the name or
 * state.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceUpgradeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class T4DeviceViewHolder extends BaseDeviceViewHolder {
	/**
	 * Used for strings and passed to DeviceUpgradeUtils when a refresh is requested.
	 */
	private Activity activity;
	public T4DeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener onItemClickListener) {
		super(activity, itemView, onItemClickListener);
		this.activity = activity;
	}

	@Override
	public void updateData(DeviceCard d) {
		super.updateData(d);

		// Starts at 2, which the code below shows as Offline, so a missing status stays offline.
		int state = 2;
		T4Record record = T4Utils.getT4RecordByDeviceId(d.getDeviceData().getData().getId());
		// A K3 id above 0 means a K3 is linked, so a pending K3 upgrade also raises the notice
		// flag.
		if(record != null && record.getK3Id() > 0) {
			noticeFlag.setVisibility(DeviceCenterUtils.isT4NeedOtaById(d.getDeviceData().getData().getId()) || DeviceCenterUtils.isK3NeedOtaById(record.getK3Id()) ? View.VISIBLE : View.GONE);
		} else {
			noticeFlag.setVisibility(DeviceCenterUtils.isT4NeedOtaById(d.getDeviceData().getData().getId()) ? View.VISIBLE : View.GONE);
		}

		// With no record and no share info, the name and state are left as they were, and a device
		// info refresh is asked for with a list holding only the value 15.
		if (record == null && d.getDeviceData().getData().getDeviceShared() == null) {
			DeviceCenterUtils.setT4RecordUpdate(false);
			ArrayList<Integer> shareDeviceList = new ArrayList<Integer>();
			shareDeviceList.add(15);
			DeviceUpgradeUtils.updateDeviceInfo(activity, shareDeviceList);
		} else {
			if (d.getDeviceData().getData().getDeviceShared() != null) {
				// Shared devices show the owner's nickname as the description and never show the
				// notice flag.
				desc.setText(mActivity.getString(R.string.Mate_share_owner_format, d.getDeviceData().getData().getDeviceShared().getOwnerNick()));
				if (d.getDeviceData().getData().getStatus() != null) {
					state = d.getDeviceData().getData().getStatus().getOverall();
				}
				noticeFlag.setVisibility(View.GONE);
				String name = d.getDeviceData().getData().getName();
				if (!TextUtils.isEmpty(name)){
					this.name.setText(name);
				}else {
					this.name.setText(activity.getString(R.string.T4_name_default));
				}
			} else {
				desc.setText(d.getDeviceData().getData().getDesc());
				if (d.getDeviceData().getData().getStatus() != null) {
					state = d.getDeviceData().getData().getStatus().getOverall();
				}
				String name = d.getDeviceData().getData().getName();
				if (!TextUtils.isEmpty(name)){
					this.name.setText(name);
				}else {
					this.name.setText(activity.getString(R.string.T4_name_default));
				}
			}
			// From here the state variable is reused: after the switch it holds a string resource
			// id, not a status code. 3 gives the upgrade text and 4 the error text, both in the
			// error color. Any other code reads the power and work state: power 0 gives Power off,
			// a null work state gives Online, and otherwise it gives Working.
			if (state != 2) {
				switch (state) {
					case 3:
						state = R.string.Mate_ota;
						this.state.setTextColor(CommonUtils.getColorById(R.color.device_error));
						break;
					case 4:
						state = R.string.State_error;
						this.state.setTextColor(CommonUtils.getColorById(R.color.device_error));
						break;
					default:
						this.state.setTextColor(CommonUtils.getColorById(R.color.device_normal));

						if(d.getDeviceData().getData().getStatus().getPower() == 0){
							state = R.string.Power_off;
						}else if(d.getDeviceData().getData().getStatus().getWorkState() == null){
							state = R.string.Online;
						}else{
							state = R.string.State_working;
						}
						break;
				}
				this.state.setText(state);
			} else {
				this.state.setText(R.string.Offline);
				this.state.setTextColor(CommonUtils.getColorById(R.color.gray));
			}
			// The colors follow getState(), a field separate from the overall status. Both
			// branches set the same icon; only the name color differs.
			if (d.getDeviceData().getData().getState() == 2) {
				icon.setImageResource(R.drawable.t4_home_item_icon);
				this.name.setTextColor(CommonUtils.getColorById(R.color.device_state_offline));
				desc.setTextColor(CommonUtils.getColorById(R.color.gray));
			} else {
				icon.setImageResource(R.drawable.t4_home_item_icon);
				this.name.setTextColor(CommonUtils.getColorById(R.color.black));
				desc.setTextColor(CommonUtils.getColorById(R.color.gray));
			}
		}
	}

}
