/*
 * Binds an aquarium device card. It first lets the base holder fill the card, then replaces the
 * name, description, icon, upgrade flag and connection state. The connection state comes from the
 * aquarium record stored for the device id: that record's MAC is checked with the Bluetooth device
 * manager.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Device-center card for a aquarium (Aq), a Bluetooth device: name (or the default name) and whether
 * the phone is connected to it now; the upgrade flag shows when new firmware is known.
 */
public class AqDeviceViewHolder extends BaseDeviceViewHolder {

    public AqDeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    public void updateData(DeviceCard deviceCard) {
        // Called first so the values set below overwrite anything the base method sets on the same
        // views.
        super.updateData(deviceCard);
        HomeDeviceData.HomeDeviceDetail data = deviceCard.getDeviceData().getData();
        name.setText(TextUtils.isEmpty(data.getName()) ? mActivity.getString(R.string.Aq_name_default) : data.getName());
        desc.setText(data.getDesc());
        icon.setImageResource(R.drawable.aq_home_item_icon);
        // The upgrade flag is decided by the device id alone.
        noticeFlag.setVisibility(DeviceCenterUtils.isAqNeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        AqRecord record = AqUtils.getAqRecordByDeviceId(data.getId());
        // Without a stored record no MAC is known, so the card shows Disconnect without asking the
        // Bluetooth manager.
        if (record != null && TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac())) {
            state.setText(R.string.Connected);
            state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
        } else {
            state.setText(R.string.Disconnect);
            state.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
    }
}
