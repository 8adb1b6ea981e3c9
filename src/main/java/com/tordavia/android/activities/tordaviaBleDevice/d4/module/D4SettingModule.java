/*
 * Dagger module binding D4SettingModel as the setting contract's Model; requests for the interface
 * are met by Dagger constructing that class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4SettingModule {

    @Binds
    public abstract D4SettingContract.Model bindD4SettingModel(D4SettingModel model);
}
