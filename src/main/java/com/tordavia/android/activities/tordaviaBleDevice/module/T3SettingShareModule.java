/*
 * Dagger binding module that supplies T3SettingShareModel whenever T3SettingShareContract.Model is
 * injected. Being abstract, it is never instantiated.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingShareModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3SettingShareModule {

    @Binds
    public abstract T3SettingShareContract.Model bindT3SettingShareModel(T3SettingShareModel t3SettingShareModel);

}
