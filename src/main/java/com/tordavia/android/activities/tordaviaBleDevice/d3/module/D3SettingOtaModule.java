/*
 * Binds D3SettingOtaContract.Model to D3SettingOtaModel. Both names are separate from the
 * D3OtaSetting pair bound elsewhere.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3SettingOtaModel;

import dagger.Binds;

@dagger.Module
public abstract class D3SettingOtaModule {
    @Binds
    public abstract D3SettingOtaContract.Model bindD3SettingOtaModel(D3SettingOtaModel model);
}
