/*
 * Binds T4SettingShareModel as the contract Model with @Binds, which needs no instance of this
 * abstract module at all.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingShareModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T4SettingShareModule {

    @Binds
    public abstract T4SettingShareContract.Model bindT4SettingShareModel(T4SettingShareModel model);
}
