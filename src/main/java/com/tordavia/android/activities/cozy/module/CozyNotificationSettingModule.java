/*
 * Binds the notification-setting Model to CozyNotificationSettingModel. The module is abstract
 * with no constructor and supplies no View; being unscoped, each injection gets a fresh model.
 */
package com.tordavia.android.activities.cozy.module;

import com.tordavia.android.activities.cozy.contract.CozyNotificationSettingContract;
import com.tordavia.android.activities.cozy.model.CozyNotificationSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CozyNotificationSettingModule {

    @Binds
    public abstract CozyNotificationSettingContract.Model bindCozyNotificationSettingModel(CozyNotificationSettingModel model);
}
