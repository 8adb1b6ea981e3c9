/*
 * Dagger module that binds DrankWaterSettingModel as the implementation of
 * DrankWaterSettingContract.Model, so the presenter's constructor, which asks for the contract
 * type, receives that model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.module;

import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.DrankWaterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.model.DrankWaterSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DrankWaterSettingModule {

    @Binds
    public abstract DrankWaterSettingContract.Model bindDrankWaterSettingModel(DrankWaterSettingModel model);
}
