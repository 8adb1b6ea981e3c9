/*
 * Binds one cozy device's card data to a list row. It first looks up a cached cozy record by
 * device id. For a shared device with no record, it builds one from the card's status. For an
 * owned device with no record, it flags cozy records as not updated and asks for a device info
 * refresh. The record's state then picks the state text and colour through a fixed priority chain.
 * The name colour depends on whether the device is online, and the name falls back from the device
 * name to a pet-based name, then to a generic name.
 */
package com.tordavia.android.activities.home.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.adapter.helper.IRecyclerItemClickListener;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceUpgradeUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class CozyDeviceViewHolder extends BaseDeviceViewHolder {

    /**
     * Activity from the constructor, used here for string lookups and the device info refresh;
     * colours go through the base class's mActivity instead.
     */
    private Activity activity;

    public CozyDeviceViewHolder(Activity activity, View itemView, IRecyclerItemClickListener clickListener) {
        super(activity, itemView, clickListener);
        this.activity = activity;
    }

    @Override
    public void updateData(DeviceCard data) {
        super.updateData(data);
        // Null when no cozy record is cached for this device id; the branches below decide whether
        // to refresh or to build one.
        CozyRecord cozyRecord = CozyUtils.getCozyRecordByDeviceId(data.getDeviceData().getData().getId());
        noticeFlag.setVisibility(DeviceCenterUtils.isCozyNeedOtaById(data.getDeviceData().getData().getId()) ? View.VISIBLE : View.GONE);
        name.setText(data.getDeviceData().getData().getName());
        // Owned device with no cached record: mark cozy records as stale and request fresh info
        // for device type 5. The record stays null, so this bind shows an empty state text and the
        // offline name colour.
        if (cozyRecord == null && data.getDeviceData().getData().getShared() == null) {
            DeviceCenterUtils.setCozyRecordUpdated(false);
            ArrayList<Integer> deviceTypeList = new ArrayList<>();
            deviceTypeList.add(5);
            DeviceUpgradeUtils.updateDeviceInfo(activity, deviceTypeList);

        } else if (cozyRecord == null) {
            // Shared devices have no local record, so build one from the card status
            cozyRecord = new CozyRecord();
            cozyRecord.getState().setPim(data.getDeviceData().getData().getStatus().getPim());
            cozyRecord.getState().setErrorLevel(data.getDeviceData().getData().getStatus().getErrorLevel());
            cozyRecord.getState().setMode(data.getDeviceData().getData().getStatus().getMode());
            cozyRecord.getState().setOta(data.getDeviceData().getData().getStatus().getOta());
            cozyRecord.getState().setInTemp(data.getDeviceData().getData().getStatus().getInTemp());
            cozyRecord.getState().setErrorCode(data.getDeviceData().getData().getStatus().getErrorCode());
        }

        // Checks run in priority order: error level 1 beats offline (pim 0), which beats loading
        // (inTemp -1000), then OTA, then mode. For example, errorLevel 1 with pim 0 shows the
        // error text in the error colour, not Offline.
        if (cozyRecord != null && cozyRecord.getState() != null) {
            if (cozyRecord.getState().getErrorLevel() == 1) {
                state.setText(R.string.State_error);
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.device_error));
            } else if (cozyRecord.getState().getPim() == 0) {
                state.setText(R.string.Offline);
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.gray));
            } else if (cozyRecord.getState().getInTemp() == -1000) {
                state.setText(R.string.Loading);
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.gray));
            } else if (cozyRecord.getState().getOta() == 1) {
                state.setText(R.string.Mate_ota);
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.device_error));
            } else if (cozyRecord.getState().getMode() == 0) {
                // In mode 0, a tempCtrMode of 2 together with an autoworkType of -1 shows the
                // await text; any other combination shows power off.
                if ((cozyRecord.getState().getTempCtrMode() == 2) && (cozyRecord.getState().getAutoworkType() == -1)) {
                    state.setText(R.string.Cozy_await);

                } else {
                    state.setText(R.string.Power_off);
                }
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.device_normal));
            } else if (cozyRecord.getState().getMode() == 1) {
                state.setText(R.string.Mode_balance);
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.device_normal));
            } else if (cozyRecord.getState().getMode() == 5 || cozyRecord.getState().getMode() == 2) {
                state.setText(R.string.State_working);
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.device_normal));
            } else {
                state.setText(R.string.State_working);
                state.setTextColor(ArmsUtils.getColor(mActivity, R.color.device_normal));
            }
        } else {
            state.setText("");
        }
        name.setTextColor(CommonUtils.getColorById(R.color.black));
        desc.setTextColor(CommonUtils.getColorById(R.color.gray));
        // The plain description is the default. A shared device replaces it below with the owner's
        // nickname and hides the OTA dot that was set earlier in this method.
        desc.setText(data.getDeviceData().getData().getDesc());
        if (data.getDeviceData().getData().getShared() != null) {
            noticeFlag.setVisibility(View.GONE);
            desc.setText(mActivity.getString(R.string.Mate_share_owner_format, data.getDeviceData().getData().getShared().getOwnerNick()));
        }
        // Only a record whose pim is 1 gets the normal name colour. A null record, meaning an
        // owned device still waiting for its refresh, uses the offline name colour.
        if (cozyRecord != null && cozyRecord.getState().getPim() == 1) {
            icon.setImageResource(R.drawable.home_dev_cozy);
            name.setTextColor(CommonUtils.getColorById(R.color.black));
            desc.setTextColor(CommonUtils.getColorById(R.color.gray));
        } else {
            icon.setImageResource(R.drawable.home_dev_cozy);
            name.setTextColor(CommonUtils.getColorById(R.color.device_state_offline));
            desc.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // Resolves the final name and overrides the earlier setText. A non-empty device name
        // always wins. A shared device falls back to the pet nickname from the share info. An
        // owned device falls back to the owner's pet looked up by id. Either path ends at the
        // generic device name.
        if (data.getDeviceData().getData().getShared() != null) {
            String deviceName = data.getDeviceData().getData().getName();
            String petNick = data.getDeviceData().getData().getShared().getPetNick();
            if (!TextUtils.isEmpty(deviceName)) {
                name.setText(deviceName);
            } else {
                if (!TextUtils.isEmpty(petNick)) {
                    String cozyName = activity.getString(R.string.Cozy_name_format, petNick);
                    name.setText(cozyName);
                } else {
                    name.setText(activity.getString(R.string.Device_z1_name));
                }
            }
        } else {
            String deviceName = data.getDeviceData().getData().getName();
            String petId = data.getDeviceData().getData().getOwner().getPetId();
            if (!TextUtils.isEmpty(deviceName)) {
                name.setText(deviceName);
            } else {
                if (UserInforUtils.getPetById(petId) != null) {
                    String cozyName = activity.getString(R.string.Cozy_name_format, UserInforUtils.getPetById(petId).getName());
                    name.setText(cozyName);
                } else {
                    name.setText(activity.getString(R.string.Device_z1_name));
                }
            }
        }
    }
}
