/*
 * Binds T4SettingOtaModel as the contract Model with @Binds, so no instance of this abstract
 * module is ever needed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T4SettingOtaModule {

    @Binds
    public abstract T4SettingOtaContract.Model bindT4SettingOtaModel(T4SettingOtaModel model);
}
