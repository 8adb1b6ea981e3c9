/*
 * Binds T4NotificationSettingModel as the contract Model with @Binds, which needs no instance of
 * this abstract module; any scope comes from the implementation class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4NotificationSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T4NotificationSettingModule {

    @Binds
    public abstract T4NotificationSettingContract.Model bindT4NotificationSettingModel(T4NotificationSettingModel model);
}
