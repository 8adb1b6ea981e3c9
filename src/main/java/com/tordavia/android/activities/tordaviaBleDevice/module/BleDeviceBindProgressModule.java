/*
 * Binds BleDeviceBindProgressModel to BleDeviceBindProgressContract.Model, so consumers receive
 * the concrete model through the contract type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindProgressModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindProgressModule {
    @Binds
    public abstract BleDeviceBindProgressContract.Model bindT3BindProgressModel(BleDeviceBindProgressModel model);

}
