/*
 * Maps T6DeviceLanguageContract.Model to T6DeviceLanguageModel, so any injection of the contract's
 * Model gets that class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DeviceLanguageModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6DeviceLanguageModule {

    @Binds
    public abstract T6DeviceLanguageContract.Model bindT6DeviceLanguageModel(T6DeviceLanguageModel model);
}
