/*
 * Fills one device-list card: after the base holder's own binding it picks the icon by hardware
 * type, titles the card with the owning pet's name and last sync time when that pet is found, and
 * shows the battery percentage coloured by a 30 threshold, plus a flag when an update is pending.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DeviceActivityDataUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

public class FitDeviceViewHolder extends BaseDeviceViewHolder{

    public FitDeviceViewHolder(Activity mActivity, View itemView, IRecyclerItemClickListener iRecyclerItemClickListener) {
        super(mActivity, itemView, iRecyclerItemClickListener);
    }

    @Override
    public void updateData(DeviceCard deviceCard){
        // Called first so that everything set below is applied on top of whatever the base binding
        // sets.
        super.updateData(deviceCard);
        // Hardware value 1 selects the first icon; any other value, including 0, gets the second.
        icon.setImageResource(deviceCard.getDeviceData().getData().getHardware() == 1 ? R.drawable.home_dev_p1 : R.drawable.home_dev_p2);
        Pet pet = UserInforUtils.getPetById(deviceCard.getDeviceData().getData().getPetId());
        // If the pet lookup fails, name and description keep what the base binding put there.
        if(pet != null){
            name.setText(mActivity.getString(R.string.Whose_fit_format, pet.getName()));
            long lastSyncTime = CommonUtils.getDogLastSyncTime(deviceCard.getDeviceData().getData().getPetId());
            // A sync time of 0 is taken as never synced and clears the description instead of
            // formatting a time.
            if(lastSyncTime == 0){
                desc.setText("");
            }else {
                desc.setText(mActivity.getString(R.string.Last_sync_time_format, CommonUtils.getDisplayTimeFromDate(mActivity, DeviceActivityDataUtils.getFitActivityTimeStamp(String.valueOf(deviceCard.getDeviceData().getData().getId()), lastSyncTime))));
            }
        }

        state.setText(mActivity.getString(R.string.Battery_left_format, deviceCard.getDeviceData().getData().getBattery() + "%"));
        // Battery at 30 or above uses the normal colour, 29 and below the error colour.
        state.setTextColor(CommonUtils.getColorById(deviceCard.getDeviceData().getData().getBattery() >= 30 ? R.color.device_normal : R.color.device_error));
        noticeFlag.setVisibility(DeviceCenterUtils.isFitNeedOtaById(deviceCard.getDeviceData().getData().getId()) ? View.VISIBLE : View.GONE);
    }
}
