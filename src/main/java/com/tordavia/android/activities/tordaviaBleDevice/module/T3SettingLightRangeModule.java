/*
 * Binds T3SettingLightRangeModel as the implementation Dagger supplies wherever
 * T3SettingLightRangeContract.Model is injected. @Binds needs no method body, so the class stays
 * abstract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingLightRangeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3SettingLightRangeModule {

    @Binds
    public abstract T3SettingLightRangeContract.Model bindT3SettingLightRangeModel(T3SettingLightRangeModel t3SettingLightRangeModel);

}
