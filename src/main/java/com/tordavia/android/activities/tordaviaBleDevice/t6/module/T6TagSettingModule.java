/*
 * Dagger module that binds T6TagSettingContract.Model to T6TagSettingModel, so injecting the
 * contract's model yields a T6TagSettingModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6TagSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6TagSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6TagSettingModule {

    @Binds
    public abstract T6TagSettingContract.Model bindT6TagSettingModel(T6TagSettingModel model);
}
