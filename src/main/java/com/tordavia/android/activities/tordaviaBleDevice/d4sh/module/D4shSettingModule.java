/*
 * Binds D4shSettingModel as the setting contract's Model, letting Dagger inject that class for the
 * interface; no module instance exists.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shSettingModule {

    @Binds
    public abstract D4shSettingContract.Model bindD4shSettingModel(D4shSettingModel model);
}
