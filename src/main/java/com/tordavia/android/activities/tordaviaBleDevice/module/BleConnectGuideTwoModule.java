/*
 * Binds BleConnectGuideTwoModel to BleConnectGuideTwoContract.Model, letting consumers depend on
 * the contract type while Dagger supplies the concrete class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideTwoModel;

import dagger.Binds;

@dagger.Module
public abstract class BleConnectGuideTwoModule {
    @Binds
    public abstract BleConnectGuideTwoContract.Model bindBleConnectGuideTwoModel(BleConnectGuideTwoModel connectGuideTwoModel);

}
