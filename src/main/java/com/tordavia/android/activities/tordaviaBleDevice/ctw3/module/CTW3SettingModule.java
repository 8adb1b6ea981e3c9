/*
 * Binds CTW3SettingModel to CTW3SettingContract.Model, so a request for the interface is served by
 * the model that its factory constructs and injects.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3SettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3SettingModule {

    @Binds
    public abstract CTW3SettingContract.Model bindCTW3SettingModel(CTW3SettingModel model);

}
