/*
 * Dagger module aliasing NoBleBindDeviceContract.Model to its NoBleBindDeviceModel implementation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.NoBleBindDeviceContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.NoBleBindDeviceModel;

import dagger.Binds;

@dagger.Module
public abstract class NoBleBindDeviceModule {

    /**
     * Injecting the contract type yields exactly the NoBleBindDeviceModel instance Dagger builds
     * for this binding.
     */
    @Binds
    public abstract NoBleBindDeviceContract.Model bindNoBleBindDeviceModel(NoBleBindDeviceModel model);
}
