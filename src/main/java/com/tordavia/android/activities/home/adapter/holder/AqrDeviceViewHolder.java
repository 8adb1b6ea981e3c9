/*
 * Fills a device-list card for an Aqr light from a DeviceCard. The base class binds first, then
 * this class sets the update marker, the name or a default, the description, a fixed icon and the
 * state line. The state depends on whether a stored AqrRecord exists for the device id and whether
 * TordaviaBleDeviceManager reports its MAC as connected. Without a record or a connection the card
 * reads disconnected in gray; otherwise the record's error state, then power, then the light mode
 * choose the text.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class AqrDeviceViewHolder extends BaseDeviceViewHolder {

    private Activity activity;

    /**
     * The activity is kept only to resolve the default name string in updateData.
     */
    public AqrDeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener recyclerItemClickListener) {
        super(activity, itemView, recyclerItemClickListener);
        this.activity = activity;
    }

    @Override
    public void updateData(DeviceCard deviceData) {
        // The base binding runs first, so the name, description, icon and state set below override
        // whatever it wrote.
        super.updateData(deviceData);
        noticeFlag.setVisibility(DeviceCenterUtils.isAqrNeedOtaById(deviceData.getDeviceData().getData().getId()) ? View.VISIBLE:View.GONE);
        AqrRecord record = AqrUtils.getAqrRecordByDeviceId(deviceData.getDeviceData().getData().getId());
        String name = deviceData.getDeviceData().getData().getName();
        if (!TextUtils.isEmpty(name)) {
            this.name.setText(name);
        } else {
            this.name.setText(activity.getString(R.string.Aqr_name_default));
        }
        desc.setText(deviceData.getDeviceData().getData().getDesc());
        icon.setImageResource(R.drawable.aqr_home_item_icon);
        if (record != null) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac())) {
                // Error states 0 and 8 both count as normal. Any other value shows the error text
                // in the error colour and skips power and mode.
                if (record.getErrState() != 0 && record.getErrState() != 8) {
                    state.setText(R.string.State_error);
                    state.setTextColor(CommonUtils.getColorById(R.color.device_error));
                } else {
                    state.setTextColor(CommonUtils.getColorById(R.color.device_normal));
                    if (deviceData.getDeviceData().getData().getPower() == 0) {
                        this.state.setText(R.string.AQ1S_already_turn_off_light);
                        return;
                    }
                    // Modes 1 to 3 each pick a light name. Any other mode returns without setting
                    // text, so the state keeps its earlier text, now in the normal colour.
                    switch (deviceData.getDeviceData().getData().getMode()) {
                        default:
                            return;
                        case 1:
                            this.state.setText(R.string.AQ1S_nature_light);
                            return;
                        case 2:
                            this.state.setText(R.string.Aq_color_light);
                            return;
                        case 3:
                            this.state.setText(R.string.Aq_stream_light);
                            return;
                    }
                }
            } else {
                state.setText(R.string.Disconnect);
                state.setTextColor(CommonUtils.getColorById(R.color.gray));
            }
        } else {
            // With no stored record, the description from the data is blanked as well.
            desc.setText("");
            state.setText(R.string.Disconnect);
            state.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
    }
}
