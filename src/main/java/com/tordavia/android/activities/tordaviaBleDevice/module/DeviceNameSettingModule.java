/*
 * Maps the Model interface of the device-name screen to its implementing class for Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.DeviceNameSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DeviceNameSettingModule {

    /**
     * Dagger creates that model itself and returns it for each request of the interface.
     */
    @Binds
    public abstract DeviceNameSettingContract.Model bindDeviceNameSettingModel(DeviceNameSettingModel model);
}
