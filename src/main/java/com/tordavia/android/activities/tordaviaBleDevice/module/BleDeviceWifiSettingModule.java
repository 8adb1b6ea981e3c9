/*
 * Binds the Model interface of the Wi-Fi setting screen to its implementing class for Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceWifiSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceWifiSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BleDeviceWifiSettingModule {

    /**
     * No body is needed: Dagger constructs the model and uses it for every request of the
     * interface.
     */
    @Binds
    public abstract BleDeviceWifiSettingContract.Model bindBleDeviceWifiSettingModel(BleDeviceWifiSettingModel model);
}
