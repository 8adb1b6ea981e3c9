/*
 * Dagger module that binds T6SettingContract.Model to T6SettingModel, so any injection of the
 * contract's model gets a T6SettingModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SettingModule {

    @Binds
    public abstract T6SettingContract.Model bindT6SettingModel(T6SettingModel model);
}
