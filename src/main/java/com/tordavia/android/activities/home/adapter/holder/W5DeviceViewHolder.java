/*
 * Binds a W5 device card with a name, icon, a description of the working condition and a
 * connection/mode state label. It reads a W5Record cached for the device id through W5Utils, and
 * the BLE manager's checkDeviceState on the record's MAC decides between showing the connected
 * state and Disconnect. Without a record, only the name, icon and the Disconnect state are set on
 * top of the base class, and the description is left as the base class set it.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class W5DeviceViewHolder extends BaseDeviceViewHolder {

    private W5Record w5Record;
    private Activity activity;
    public W5DeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener listener) {
        super(activity, itemView, listener);
        this.activity = activity;
    }

    @Override
    public void updateData(DeviceCard t) {
        super.updateData(t);

        // Notice flag shows when this device id needs an OTA.
        noticeFlag.setVisibility(DeviceCenterUtils.isW5NeedOtaById(t.getDeviceData().getData().getId())?View.VISIBLE:View.GONE);
        w5Record = W5Utils.getW5RecordByDeviceId(t.getDeviceData().getData().getId());

        // Name fallback order: the device data name, then the cached record's name, then a default
        // chosen by type code.
        String deviceName = t.getDeviceData().getData().getName();
        if (!TextUtils.isEmpty(deviceName)) {
            name.setText(deviceName);
        } else if (w5Record != null && !TextUtils.isEmpty(w5Record.getName())) {
            name.setText(w5Record.getName());
        } else {
            // Type code 1 gets the W5 default name; any other code gets the W5c default.
            if (t.getDeviceData().getData().getTypeCode() == 1) {
                name.setText(activity.getString(R.string.W5_name_default));
            } else {
                name.setText(activity.getString(R.string.W5c_name_default));
            }
        }
        icon.setImageResource(R.drawable.w5_home_item_icon);

        if (w5Record != null) {
            // Description priority: water lack first, then power off, then night no-disturb when
            // both the setting switch and the night flag are 1, then dormant for power 1, mode 2
            // and runStatus 0, otherwise working. For example, power 1, mode 2 and runStatus 0
            // shows dormant.
            if (w5Record.getLackWarning() == 1) {
                desc.setText(mActivity.getResources().getString(R.string.Water_lack));
            } else if (w5Record.getPowerStatus() == 0
                    || w5Record.getLackWarning() == 1) {
                desc.setText(mActivity.getResources().getString(R.string.State_pausing));
            } else if (w5Record.getSettings().getNoDisturbingSwitch() == 1 && w5Record.getIsNightNoDisturbing() == 1){
                desc.setText(mActivity.getResources().getString(R.string.State_pausing));
            } else if (w5Record.getPowerStatus() == 1 && w5Record.getMode() == 2 && w5Record.getRunStatus() == 0){
                desc.setText(mActivity.getResources().getString(R.string.State_dormancying));
            } else {
                desc.setText(mActivity.getResources().getString(R.string.State_working));
            }
            // Only a connected device shows its mode or error; otherwise the state is Disconnect
            // in gray.
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(w5Record.getMac())) {
                if (w5Record.getBreakdownWarning() == 0) {
                    state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
                    // With power off the state reads Pause work, whatever the mode is.
                    if (w5Record.getPowerStatus() == 0) {
                        state.setText(R.string.Pause_work);
                    } else {
                        // Modes other than 1 or 2 leave the state text as it was before this
                        // switch.
                        switch (w5Record.getMode()) {
                            case 1:
                                state.setText(R.string.Normal_mode);
                                break;
                            case 2:
                                state.setText(R.string.Intelligent_mode);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // Any non-zero breakdown warning shows the error state in the error colour.
                    state.setText(R.string.State_error);
                    state.setTextColor(CommonUtils.getColorById(R.color.device_error));
                }
            } else {
                state.setText(R.string.Disconnect);
                state.setTextColor(CommonUtils.getColorById(R.color.gray));
            }
        } else {
            // No cached record means nothing is known about the connection, so the card shows
            // Disconnect.
            state.setText(R.string.Disconnect);
            state.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

    }

}
