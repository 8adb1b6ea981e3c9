/*
 * Tells Dagger which class implements the Model interface of the notification-setting screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3NotificationSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3NotificationSettingModule {

    @Binds
    public abstract T3NotificationSettingContract.Model bindT3NotificationSettingModel(T3NotificationSettingModel model);
}
