/*
 * Binds BleDeviceBindCompleteModel as BleDeviceBindCompleteContract.Model. Dagger forms the
 * binding from the method's parameter and return types, not from its name.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindCompleteContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindCompleteModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindCompleteModule {
    @Binds
    public abstract BleDeviceBindCompleteContract.Model bindT3BindCompleteModel(BleDeviceBindCompleteModel model);

}
