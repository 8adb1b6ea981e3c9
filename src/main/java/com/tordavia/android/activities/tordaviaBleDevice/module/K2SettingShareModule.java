package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingShareModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2SettingShareModule {

    /**
     * Maps the contract Model to the concrete model, and this module holds no state of its own.
     */
    @Binds
    public abstract K2SettingShareContract.Model bindK2SettingShareModel(K2SettingShareModel model);
}
