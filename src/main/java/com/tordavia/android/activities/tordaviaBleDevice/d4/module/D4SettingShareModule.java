/*
 * Dagger module binding D4SettingShareModel as the setting share contract's Model; whoever injects
 * the interface receives an instance of that class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingShareModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4SettingShareModule {

    @Binds
    public abstract D4SettingShareContract.Model bindD4SettingShareModel(D4SettingShareModel model);
}
