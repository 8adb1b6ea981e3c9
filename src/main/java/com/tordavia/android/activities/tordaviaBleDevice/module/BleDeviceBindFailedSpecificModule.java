/*
 * Binds BleDeviceBindFailedSpecificModel to BleDeviceBindFailedSpecificContract.Model. The
 * parameter type must be assignable to the return type, which the model's declaration of the
 * contract interface satisfies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedSpecificContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindFailedSpecificModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindFailedSpecificModule {
    @Binds
    public abstract BleDeviceBindFailedSpecificContract.Model bindT3BindFailedSpecificModel(BleDeviceBindFailedSpecificModel model);

}
