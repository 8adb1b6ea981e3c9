/*
 * Tells Dagger which class stands behind the Model interface of the change-pet screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceChangePetContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceChangePetModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BleDeviceChangePetModule {

    /**
     * Dagger makes the model itself and returns it wherever the interface is requested.
     */
    @Binds
    public abstract BleDeviceChangePetContract.Model bindBleDeviceChangePetModel(BleDeviceChangePetModel model);
}
