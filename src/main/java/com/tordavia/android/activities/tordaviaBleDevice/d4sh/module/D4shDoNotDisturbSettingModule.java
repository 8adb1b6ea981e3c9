/*
 * Binds D4shDoNotDisturbSettingModel to the do-not-disturb contract's Model interface, so
 * injecting the interface yields that class; being abstract, the module is never instantiated.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDoNotDisturbSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shDoNotDisturbSettingModule {

    @Binds
    public abstract D4shDoNotDisturbSettingContract.Model bindD4shDoNotDisturbSettingModel(D4shDoNotDisturbSettingModel model);
}
