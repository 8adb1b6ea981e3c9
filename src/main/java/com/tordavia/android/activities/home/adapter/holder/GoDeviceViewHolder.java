/*
 * Binds a device-list card for a walk device. It looks up the device's stored record and shows its
 * name and last walk time. The state line is chosen from a count of in-progress walks in the local
 * database, then from the connection state, then from the battery. Without a record, all three
 * text fields are cleared.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.view.View;

import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.model.GoWalkData;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class GoDeviceViewHolder extends BaseDeviceViewHolder{

    public GoDeviceViewHolder(Activity mActivity, View itemView, IRecyclerItemClickListener iRecyclerItemClickListener) {
        super(mActivity, itemView, iRecyclerItemClickListener);
    }


    @Override
    public void updateData(DeviceCard deviceCard){
        super.updateData(deviceCard);
        icon.setImageResource(R.drawable.home_dev_go);
        // The record is found by the card's data id; the walk query below uses the record's own
        // device id instead.
        GoRecord goRecord = GoDataUtils.getGoRecordById(deviceCard.getDeviceData().getData().getId());
        if(goRecord != null){
            name.setText(goRecord.getName());

            // An empty last walk time clears the description.
            if (CommonUtils.isEmpty(goRecord.getLastwalktime())){
                desc.setText("");
            } else {
                desc.setText(mActivity.getString(R.string.Last_walk_time_format, CommonUtils.getDisplayTimeFromDate(mActivity, goRecord.getLastwalktime())));
            }

            // count walks of this device that are still in progress
            long number = Select.from(GoWalkData.class)
                    .where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                    .where(Condition.prop("state").eq(Integer.valueOf(1)))
                    .where(Condition.prop("deviceId").eq(Long.valueOf(goRecord.getDeviceId())))
                    .count();
            // Any in-progress walk takes priority over connection and battery state.
            if(number > 0){
                state.setText(R.string.Go_walking_doing_short);
                state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
            } else {
                // Connection state 0 shows disconnected, 1 shows connecting, and every other value
                // shows the battery percentage.
                switch (goRecord.getConstate()) {
                    case 0:
                        state.setText(R.string.Disconnect);
                        state.setTextColor(CommonUtils.getColorById(R.color.gray));
                        break;
                    case 1:
                        state.setText(R.string.Connecting);
                        state.setTextColor(CommonUtils.getColorById(R.color.gray));
                        break;
                    default:
                        state.setText(mActivity.getString(R.string.Battery_left_format, deviceCard.getDeviceData().getData().getBattery() + "%"));
                        // Battery above 15 uses the normal colour, so exactly 15 already shows the
                        // error colour.
                        state.setTextColor(CommonUtils.getColorById(deviceCard.getDeviceData().getData().getBattery() > 15 ? R.color.device_normal : R.color.device_error));
                        break;
                }
            }
            noticeFlag.setVisibility(DeviceCenterUtils.isGoNeedOtaById(deviceCard.getDeviceData().getData().getId()) ? View.VISIBLE : View.GONE);
        } else {
            // In this branch the update flag is not set, so it keeps the visibility it had before.
            name.setText("");
            desc.setText("");
            state.setText("");
        }
    }
}
