/*
 * Dagger module that makes BleDeviceBindInstallationInstructionsModel the implementation of
 * BleDeviceBindInstallationInstructionsContract.Model. The alias creates no instances itself;
 * construction stays with the concrete model's own binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstallationInstructionsContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindInstallationInstructionsModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindInstallationInstructionsModule {
    @Binds
    public abstract BleDeviceBindInstallationInstructionsContract.Model bindBleDeviceBindInstallationInstructionsModel(BleDeviceBindInstallationInstructionsModel model);

}
