/*
 * Maps T6LightSettingContract.Model onto T6LightSettingModel for Dagger. The module holds no state
 * and builds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LightSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6LightSettingModule {

    @Binds
    public abstract T6LightSettingContract.Model bindT6LightSettingModel(T6LightSettingModel model);
}
