/*
 * Maps DeviceSetNameContract.Model to DeviceSetNameModel. The module is abstract, holding no state
 * and needing no instance.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceSetNameContract;
import com.tordavia.android.activities.device.model.DeviceSetNameModel;

import dagger.Binds;

@dagger.Module
public abstract class DeviceSetDeviceNameModule {
    @Binds
    public abstract DeviceSetNameContract.Model bindD2SetDeviceNameModel(DeviceSetNameModel model);
}
