/*
 * Maps BleDeviceBindConfigFailedContract.Model to BleDeviceBindConfigFailedModel. Dagger uses only
 * the signature of this abstract method to build the alias.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindConfigFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindConfigFailedModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindConfigFailedModule {
    @Binds
    public abstract BleDeviceBindConfigFailedContract.Model bindT3BindConfigFailedModel(BleDeviceBindConfigFailedModel model);

}
