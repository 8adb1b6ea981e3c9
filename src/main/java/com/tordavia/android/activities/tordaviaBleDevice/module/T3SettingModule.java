/*
 * Maps T3SettingContract.Model to T3SettingModel through an abstract @Binds method, so Dagger
 * injects the concrete model wherever the contract type is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3SettingModule {

    @Binds
    public abstract T3SettingContract.Model bindT3SettingModel(T3SettingModel t3SettingModel);

}
