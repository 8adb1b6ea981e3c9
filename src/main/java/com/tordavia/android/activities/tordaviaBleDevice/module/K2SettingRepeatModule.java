package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingRepeatModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2SettingRepeatModule {

    /**
     * The contract Model resolves to the concrete model, and the module creates no instance
     * itself.
     */
    @Binds
    public abstract K2SettingRepeatContract.Model bindK2SettingRepeatModel(K2SettingRepeatModel model);
}
