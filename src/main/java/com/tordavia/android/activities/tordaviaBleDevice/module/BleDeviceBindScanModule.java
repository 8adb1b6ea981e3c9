/*
 * Binds BleDeviceBindScanModel as BleDeviceBindScanContract.Model. The alias adds no provider
 * code; the model's own binding does the construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindScanContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleDeviceBindScanModel;

import dagger.Binds;

@dagger.Module
public abstract class BleDeviceBindScanModule {
    @Binds
    public abstract BleDeviceBindScanContract.Model bindBleDeviceBindScanModel(BleDeviceBindScanModel model);

}
