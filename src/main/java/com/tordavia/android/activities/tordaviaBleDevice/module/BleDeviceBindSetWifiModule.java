/*
 * Binds BleDeviceBindSetWifiModel to BleDeviceBindSetWifiContract.Model. The abstract method is
 * never called; only its signature defines the binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindSetWifiContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindSetWifiModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindSetWifiModule {
    @Binds
    public abstract BleDeviceBindSetWifiContract.Model bindBleDeviceBindSetWifiModel(BleDeviceBindSetWifiModel model);

}
