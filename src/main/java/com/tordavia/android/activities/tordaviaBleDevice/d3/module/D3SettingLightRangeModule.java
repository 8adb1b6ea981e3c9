/*
 * Makes D3SettingLightRangeModel the implementation handed out wherever
 * D3SettingLightRangeContract.Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingLightRangeModel;

import dagger.Binds;

@dagger.Module
public abstract class D3SettingLightRangeModule {
    @Binds
    public abstract D3SettingLightRangeContract.Model bindD3SettingLightRangeModel(D3SettingLightRangeModel model);
}
