/*
 * Binds BleConnectGuideMainModel to BleConnectGuideMainContract.Model. The concrete model must
 * have its own resolvable binding for this alias to compile.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideMainModel;

import dagger.Binds;

@dagger.Module
public abstract class BleConnectGuideMainModule {
    @Binds
    public abstract BleConnectGuideMainContract.Model bindBleConnectGuideMainModel(BleConnectGuideMainModel connectGuideModel);

}
