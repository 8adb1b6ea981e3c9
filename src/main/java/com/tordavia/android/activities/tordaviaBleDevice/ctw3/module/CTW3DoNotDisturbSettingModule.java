/*
 * Maps the do-not-disturb setting contract's Model to CTW3DoNotDisturbSettingModel. The abstract
 * @Binds method has no body and only declares the link.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3DoNotDisturbSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3DoNotDisturbSettingModule {

    @Binds
    public abstract CTW3DoNotDisturbSettingContract.Model bindCTW3DoNotDisturbSettingModel(CTW3DoNotDisturbSettingModel model);

}
