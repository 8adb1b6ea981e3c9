package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2OtaSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2OtaSettingModule {

    /**
     * An abstract binding that maps the contract Model onto the concrete model type.
     */
    @Binds
    public abstract K2OtaSettingContract.Model bindK2OtaSettingModel(K2OtaSettingModel model);
}
