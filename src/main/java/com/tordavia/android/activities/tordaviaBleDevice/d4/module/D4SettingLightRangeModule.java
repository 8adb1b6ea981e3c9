/*
 * Dagger module binding D4SettingLightRangeModel as the light range setting contract's Model, so
 * injecting the interface yields an instance of that class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingLightRangeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4SettingLightRangeModule {

    @Binds
    public abstract D4SettingLightRangeContract.Model bindD4SettingLightRangeModel(D4SettingLightRangeModel model);
}
