/*
 * Binds T4OtaSettingModel as the contract Model with @Binds, so no instance of this abstract
 * module is ever needed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4OtaSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T4OtaSettingModule {

    @Binds
    public abstract T4OtaSettingContract.Model bindT4OtaSettingModel(T4OtaSettingModel model);
}
