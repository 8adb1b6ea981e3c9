/*
 * Binds CTW3LightSettingModel to the light setting contract's Model, so swapping the
 * implementation means changing only the parameter type here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3LightSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3LightSettingModule {

    @Binds
    public abstract CTW3LightSettingContract.Model bindCTW3LightSettingModel(CTW3LightSettingModel model);

}
