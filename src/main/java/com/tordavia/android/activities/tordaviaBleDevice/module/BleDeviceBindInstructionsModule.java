/*
 * Binds BleDeviceBindInstructionsModel as BleDeviceBindInstructionsContract.Model. The module is
 * abstract and needs no instance, because @Binds methods are never invoked at runtime.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstructionsContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindInstructionsModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindInstructionsModule {
    @Binds
    public abstract BleDeviceBindInstructionsContract.Model bindBleDeviceBindInstructionsModel(BleDeviceBindInstructionsModel model);

}
