/*
 * Dagger module that binds T6SmartSettingContract.Model to T6SmartSettingModel, so injecting the
 * contract's model yields a T6SmartSettingModel instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SmartSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SmartSettingModule {

    @Binds
    public abstract T6SmartSettingContract.Model bindT6SmartSettingModel(T6SmartSettingModel model);
}
