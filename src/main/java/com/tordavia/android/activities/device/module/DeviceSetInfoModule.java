/*
 * Maps DeviceSetInfoContract.Model to DeviceSetInfoModel. Being abstract, the module holds no
 * state and is never instantiated.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceSetInfoContract;
import com.tordavia.android.activities.device.model.DeviceSetInfoModel;

import dagger.Binds;

@dagger.Module
public abstract class DeviceSetInfoModule {

    @Binds
    public abstract DeviceSetInfoContract.Model bindD2SetInfoModel(DeviceSetInfoModel model);

}
