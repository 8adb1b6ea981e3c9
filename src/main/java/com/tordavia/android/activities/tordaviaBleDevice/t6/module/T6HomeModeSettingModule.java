/*
 * Aliases T6HomeModeSettingContract.Model to T6HomeModeSettingModel, so Dagger hands that class to
 * anything requesting the contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6HomeModeSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6HomeModeSettingModule {

    @Binds
    public abstract T6HomeModeSettingContract.Model bindT6HomeModeSettingModel(T6HomeModeSettingModel model);
}
