/*
 * Ties D3SettingContract.Model to D3SettingModel through an abstract binding, which needs no
 * instance of this module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingModel;

import dagger.Binds;

@dagger.Module
public abstract class D3SettingModule {
    @Binds
    public abstract D3SettingContract.Model bindD3SettingModel(D3SettingModel model);
}
