/*
 * Dagger module that binds T6SettingShareContract.Model to T6SettingShareModel, so injecting the
 * contract's model yields a T6SettingShareModel instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SettingShareModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SettingShareModule {

    @Binds
    public abstract T6SettingShareContract.Model bindT6SettingShareModel(T6SettingShareModel model);
}
