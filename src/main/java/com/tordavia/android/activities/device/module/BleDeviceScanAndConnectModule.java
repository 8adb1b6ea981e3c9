/*
 * Binds the contract Model for Bluetooth device scanning and network setup to
 * BleDeviceScanAndConnectModel, so any injection of that interface receives the concrete model.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.BleDeviceScanAndConnectContract;
import com.tordavia.android.activities.device.model.BleDeviceScanAndConnectModel;

import dagger.Binds;
import dagger.Module;

/**
 * 蓝牙编网 设备扫描和配网 Module
 */

@Module
public abstract class BleDeviceScanAndConnectModule {

    @Binds
    public abstract BleDeviceScanAndConnectContract.Model bindBleDeviceScanAndConnectModel(BleDeviceScanAndConnectModel model);
}
