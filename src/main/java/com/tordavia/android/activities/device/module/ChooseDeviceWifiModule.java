/*
 * Maps ChooseDeviceWifiContract.Model to ChooseDeviceWifiModel, so requests for the contract type
 * are served by the injectable ChooseDeviceWifiModel.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.ChooseDeviceWifiContract;
import com.tordavia.android.activities.device.model.ChooseDeviceWifiModel;

import dagger.Binds;
import dagger.Module;

/**
 * Des:蓝牙配网设备wifi列表
 */

@Module
public abstract class ChooseDeviceWifiModule {

    @Binds
    public abstract ChooseDeviceWifiContract.Model bindChooseDeviceWifiModel(ChooseDeviceWifiModel model);

}
