/*
 * Maps the Model contract of the Wi-Fi step of binding to its concrete class for Dagger.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindWifiSetContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindWifiSetModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BleDeviceBindWifiSetModule {

    @Binds
    public abstract BleDeviceBindWifiSetContract.Model bindBleDeviceBindWifiSetModel(BleDeviceBindWifiSetModel model);
}
