/*
 * Binds a P3 card in the device-center list. Name, description and icon come from the server
 * detail, and the upgrade flag depends on the device id. The state line comes from the phone's
 * Bluetooth link, not from a server status. updateData calls the base holder first and then
 * overwrites the card's views. Last, it looks up the locally stored P3 record for this device id
 * and asks the BLE manager whether that record's MAC is connected.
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
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

/**
 * Device-center card for a P3 pet tag, a Bluetooth device: name (or the default name) and whether
 * the phone is connected to it now; the upgrade flag shows when new firmware is known.
 */
public class P3DeviceViewHolder extends BaseDeviceViewHolder {

    public P3DeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
        super(activity, itemView, listener);
    }

    @Override
    public void updateData(DeviceCard deviceCard) {
        super.updateData(deviceCard);
        HomeDeviceData.HomeDeviceDetail data = deviceCard.getDeviceData().getData();
        // TextUtils.isEmpty treats a null name and "" alike, so both show the default P3 name.
        name.setText(TextUtils.isEmpty(data.getName()) ? mActivity.getString(R.string.P3_name_default) : data.getName());
        desc.setText(data.getDesc());
        icon.setImageResource(R.drawable.record_device_p3);
        // There is no shared-device branch here, so the flag depends only on the device id.
        noticeFlag.setVisibility(DeviceCenterUtils.isP3NeedOtaById(data.getId()) ? View.VISIBLE : View.GONE);
        P3Record record = P3Utils.getP3RecordByDeviceId(data.getId());
        // A missing local record short-circuits to Disconnect, so getMac is never called on null.
        if (record != null && TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac())) {
            state.setText(R.string.Connected);
            state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
        } else {
            state.setText(R.string.Disconnect);
            state.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
    }
}
