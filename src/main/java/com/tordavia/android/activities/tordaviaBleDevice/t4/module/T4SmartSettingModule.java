/*
 * Binds T4SmartSettingModel as the contract Model with @Binds, which needs no instance of this
 * abstract module at all.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SmartSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T4SmartSettingModule {

    @Binds
    public abstract T4SmartSettingContract.Model bindT4SmartSettingModel(T4SmartSettingModel model);
}
