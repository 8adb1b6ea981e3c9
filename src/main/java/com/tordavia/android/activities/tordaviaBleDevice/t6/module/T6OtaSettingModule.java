/*
 * Binds T6OtaSettingContract.Model to T6OtaSettingModel. Dagger creates the model, and this
 * abstract method is never called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6OtaSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6OtaSettingModule {

    @Binds
    public abstract T6OtaSettingContract.Model bindT6OtaSettingModel(T6OtaSettingModel model);
}
