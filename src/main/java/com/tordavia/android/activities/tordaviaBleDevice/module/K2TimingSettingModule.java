/*
 * Binds K2TimingSettingModel as the implementation of K2TimingSettingContract.Model for Dagger
 * injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2TimingSettingModel;

import dagger.Binds;

@dagger.Module
public abstract class K2TimingSettingModule {
    @Binds
    public abstract K2TimingSettingContract.Model bindK2TimingSettingModel(K2TimingSettingModel model);
}
