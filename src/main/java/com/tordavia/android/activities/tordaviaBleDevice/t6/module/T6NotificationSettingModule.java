/*
 * Supplies T6NotificationSettingModel for T6NotificationSettingContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6NotificationSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6NotificationSettingModule {

    /**
     * The return type is what callers inject, and the parameter type is what Dagger actually
     * builds.
     */
    @Binds
    public abstract T6NotificationSettingContract.Model bindT6NotificationSettingModel(T6NotificationSettingModel model);
}
