/*
 * Declares that D3OtaSettingContract.Model is served by D3OtaSettingModel. Dagger reads the
 * binding and does not call the method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3OtaSettingModel;

import dagger.Binds;

@dagger.Module
public abstract class D3OtaSettingModule {
    @Binds
    public abstract D3OtaSettingContract.Model bindD3OtaSettingModel(D3OtaSettingModel model);
}
