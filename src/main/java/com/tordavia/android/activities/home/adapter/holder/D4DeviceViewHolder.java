package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Device-center card for a D4 feeder: name (or the default name), owner of a shared device, and
 * the state from the server's overall status: offline, upgrading, error or online. The upgrade
 * flag shows for an own device with new firmware.
 */
public class D4DeviceViewHolder extends BaseDeviceViewHolder {

    public D4DeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    public void updateData(DeviceCard deviceCard) {
        super.updateData(deviceCard);
        HomeDeviceData.HomeDeviceDetail data = deviceCard.getDeviceData().getData();
        name.setText(TextUtils.isEmpty(data.getName()) ? mActivity.getString(R.string.D4_name_default) : data.getName());
        icon.setImageResource(R.drawable.record_device_d4);
        if (data.getDeviceShared() != null) {
            desc.setText(mActivity.getString(R.string.Mate_share_owner_format, data.getDeviceShared().getOwnerNick()));
            noticeFlag.setVisibility(View.GONE);
        } else {
            desc.setText(data.getDesc());
            noticeFlag.setVisibility(DeviceCenterUtils.isD4NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        }
        // 2 offline, 3 upgrading, 4 error; anything else is online.
        int overall = data.getStatus() == null ? 2 : data.getStatus().getOverall();
        if (overall == 2) {
            state.setText(R.string.Offline);
            state.setTextColor(CommonUtils.getColorById(R.color.gray));
        } else if (overall == 3 || overall == 4) {
            state.setText(overall == 3 ? R.string.Mate_ota : R.string.State_error);
            state.setTextColor(CommonUtils.getColorById(R.color.device_error));
        } else {
            state.setText(R.string.Online);
            state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
        }
    }
}
