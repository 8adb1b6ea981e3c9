package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2NotificationSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class K2NotificationSettingModule {

    /**
     * The contract Model is bound directly to the concrete model, and nothing is constructed in
     * this module.
     */
    @Binds
    public abstract K2NotificationSettingContract.Model bindK2NotificationSettingModel(K2NotificationSettingModel model);
}
