/*
 * Tells Dagger to satisfy every request for T3SettingOtaContract.Model with the injected
 * T3SettingOtaModel. No scope is declared on the binding itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3SettingOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3SettingOtaModule {

    @Binds
    public abstract T3SettingOtaContract.Model bindT3SettingOtaModel(T3SettingOtaModel t3SettingOtaModel);

}
