/*
 * Binds T4DeviceLanguageModel as the contract Model with @Binds, which needs no instance of this
 * abstract module; it supplies no View binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4DeviceLanguageModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T4DeviceLanguageModule {

    @Binds
    public abstract T4DeviceLanguageContract.Model bindT4DeviceLanguageModel(T4DeviceLanguageModel model);
}
