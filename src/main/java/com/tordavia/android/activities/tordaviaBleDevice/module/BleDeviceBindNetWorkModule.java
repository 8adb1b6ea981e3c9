/*
 * Binds BleDeviceBindNetWorkModel as BleDeviceBindNetWorkContract.Model. Dagger reads the method's
 * types, not its name, to form the binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindNetWorkContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindNetWorkModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindNetWorkModule {
    @Binds
    public abstract BleDeviceBindNetWorkContract.Model bindT3BindNetWorkModel(BleDeviceBindNetWorkModel model);

}
