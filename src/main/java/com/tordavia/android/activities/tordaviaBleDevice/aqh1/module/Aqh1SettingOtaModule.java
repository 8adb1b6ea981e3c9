/*
 * Binds Aqh1SettingOtaModel to the OTA setting contract's Model with @Binds; this module supplies
 * no view and puts no scope on the binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1SettingOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class Aqh1SettingOtaModule {

    @Binds
    public abstract Aqh1SettingOtaContract.Model bindAqh1SettingOtaModel(Aqh1SettingOtaModel model);
}
