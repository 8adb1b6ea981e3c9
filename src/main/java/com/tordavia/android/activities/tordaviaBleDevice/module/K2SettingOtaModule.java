package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2SettingOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2SettingOtaModule {

    /**
     * Abstract binding only: Dagger injects the concrete model as the contract Model.
     */
    @Binds
    public abstract K2SettingOtaContract.Model bindK2SettingOtaModel(K2SettingOtaModel model);
}
