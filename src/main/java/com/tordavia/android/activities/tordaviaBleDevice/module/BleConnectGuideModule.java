/*
 * Aliases BleConnectGuideContract.Model to BleConnectGuideModel, so injection of the contract type
 * resolves through the model's own binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideModel;

import dagger.Binds;

@dagger.Module
public abstract class BleConnectGuideModule {
    @Binds
    public abstract BleConnectGuideContract.Model bindBleConnectGuideModel(BleConnectGuideModel connectGuideModel);

}
