/*
 * Binds BleDeviceBindFailedModel as BleDeviceBindFailedContract.Model. Requests for the contract
 * type are served by whatever binding exists for the concrete model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindFailedModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindFailedModule {
    @Binds
    public abstract BleDeviceBindFailedContract.Model bindT3BindFailedModel(BleDeviceBindFailedModel model);

}
