/*
 * Maps the Model contract of the bind-failed screen to its implementing class for Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceBindFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.DeviceBindFailedModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DeviceBindFailedModule {

    /**
     * Dagger creates the model itself, so the class needs a constructor it can inject.
     */
    @Binds
    public abstract DeviceBindFailedContract.Model bindDeviceBindFailedModel(DeviceBindFailedModel model);
}
