/*
 * Dagger module binding D4OtaSettingModel as the OTA setting contract's Model; Dagger constructs
 * that class whenever the interface is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4OtaSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4OtaSettingModule {

    @Binds
    public abstract D4OtaSettingContract.Model bindD4OtaSettingModel(D4OtaSettingModel model);
}
