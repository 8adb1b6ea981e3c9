package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingLightRangeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2SettingLightRangeModule {

    /**
     * Requests for the contract Model are met by the concrete model, and this module keeps no
     * state.
     */
    @Binds
    public abstract K2SettingLightRangeContract.Model bindK2SettingLightRangeModel(K2SettingLightRangeModel model);
}
