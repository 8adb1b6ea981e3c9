/*
 * Binds T4SettingLightRangeModel as the contract Model with @Binds, which needs no instance of
 * this abstract module and supplies no View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingLightRangeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T4SettingLightRangeModule {

    @Binds
    public abstract T4SettingLightRangeContract.Model bindT4SettingLightRangeModel(T4SettingLightRangeModel model);
}
