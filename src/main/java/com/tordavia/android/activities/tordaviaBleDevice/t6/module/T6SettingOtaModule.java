/*
 * Dagger module that binds T6SettingOtaContract.Model to T6SettingOtaModel, so injecting the
 * contract's model yields a T6SettingOtaModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6SettingOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6SettingOtaModule {

    @Binds
    public abstract T6SettingOtaContract.Model bindT6SettingOtaModel(T6SettingOtaModel model);
}
