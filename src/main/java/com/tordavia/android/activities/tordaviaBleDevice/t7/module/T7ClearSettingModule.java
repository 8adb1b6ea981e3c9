/*
 * Dagger module that binds T7ClearSettingModel as the implementation supplied wherever
 * T7ClearSettingContract.Model is injected into the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.module;

import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7ClearSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.model.T7ClearSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T7ClearSettingModule {

    @Binds
    public abstract T7ClearSettingContract.Model bindT7ClearSettingModel(T7ClearSettingModel model);
}
