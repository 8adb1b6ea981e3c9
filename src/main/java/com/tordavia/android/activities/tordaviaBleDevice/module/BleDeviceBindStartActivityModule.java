/*
 * Tells Dagger which class implements the Model contract of the bind-start screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindStartModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BleDeviceBindStartActivityModule {

    @Binds
    public abstract BleDeviceBindStartContract.Model bindBleDeviceBindStartModel(BleDeviceBindStartModel model);
}
