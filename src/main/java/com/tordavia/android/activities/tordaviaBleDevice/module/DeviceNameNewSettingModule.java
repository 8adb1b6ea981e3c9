/*
 * Tells Dagger which class implements the Model contract of the new device-name screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameNewSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.DeviceNameNewSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DeviceNameNewSettingModule {

    @Binds
    public abstract DeviceNameNewSettingContract.Model bindDeviceNameNewSettingModel(DeviceNameNewSettingModel model);
}
