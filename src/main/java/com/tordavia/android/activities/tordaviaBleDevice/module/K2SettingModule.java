package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2SettingModule {

    /**
     * Binds the contract Model to the concrete model with no wrapping.
     */
    @Binds
    public abstract K2SettingContract.Model bindK2SettingModel(K2SettingModel model);
}
