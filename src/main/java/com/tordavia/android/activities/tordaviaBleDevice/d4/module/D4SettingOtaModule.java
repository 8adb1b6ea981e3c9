/*
 * Dagger module binding D4SettingOtaModel as the setting OTA contract's Model, so the interface is
 * injected with an instance of that class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4SettingOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4SettingOtaModule {

    @Binds
    public abstract D4SettingOtaContract.Model bindD4SettingOtaModel(D4SettingOtaModel model);
}
