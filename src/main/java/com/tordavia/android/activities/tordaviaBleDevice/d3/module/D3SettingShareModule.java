/*
 * Declares D3SettingShareModel as the object supplied for D3SettingShareContract.Model, which
 * keeps callers tied to the contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingShareModel;

import dagger.Binds;

@dagger.Module
public abstract class D3SettingShareModule {
    @Binds
    public abstract D3SettingShareContract.Model bindD3SettingShareModel(D3SettingShareModel model);
}
