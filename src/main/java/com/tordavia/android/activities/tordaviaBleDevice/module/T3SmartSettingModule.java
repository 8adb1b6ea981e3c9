/*
 * Routes injection of T3SmartSettingContract.Model to T3SmartSettingModel via @Binds, which
 * aliases the concrete type without a hand-written provider method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3SmartSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3SmartSettingModule {

    @Binds
    public abstract T3SmartSettingContract.Model bindT3SmartSettingModel(T3SmartSettingModel t3SmartSettingModel);

}
