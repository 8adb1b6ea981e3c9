/*
 * Supplies RegularCleanSettingModel to Dagger as the implementation of
 * RegularCleanSettingContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.RegularCleanSettingModel;

import dagger.Binds;

@dagger.Module
public abstract class RegularCleanSettingModule {

    /**
     * Pure alias; this abstract module is never instantiated.
     */
    @Binds
    public abstract RegularCleanSettingContract.Model bindRegularCleanSettingModel(RegularCleanSettingModel model);

}
