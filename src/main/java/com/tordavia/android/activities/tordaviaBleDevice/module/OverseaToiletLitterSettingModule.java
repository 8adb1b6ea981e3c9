/*
 * Dagger module that supplies OverseaToiletLitterSettingModel whenever
 * OverseaToiletLitterSettingContract.Model is injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.OverseaToiletLitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.OverseaToiletLitterSettingModel;

import dagger.Binds;

@dagger.Module
public abstract class OverseaToiletLitterSettingModule {

    /**
     * Being abstract, this module is never instantiated; Dagger resolves the binding from this
     * signature alone.
     */
    @Binds
    public abstract OverseaToiletLitterSettingContract.Model bindOverseaToiletLitterSettingModel(OverseaToiletLitterSettingModel model);

}
