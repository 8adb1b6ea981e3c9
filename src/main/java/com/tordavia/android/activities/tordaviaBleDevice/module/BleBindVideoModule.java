/*
 * Binds BleBindVideoModel as BleBindVideoContract.Model, so Dagger injects the concrete model
 * wherever the contract's Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleBindVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleBindVideoModel;

import dagger.Binds;

@dagger.Module
public abstract class BleBindVideoModule {
    @Binds
    public abstract BleBindVideoContract.Model bindBleBindVideoModel(BleBindVideoModel model);

}
