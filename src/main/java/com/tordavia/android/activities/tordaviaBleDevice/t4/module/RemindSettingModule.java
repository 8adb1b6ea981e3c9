/*
 * Dagger module that binds RemindSettingContract.Model to RemindSettingModel, so requests for the
 * interface are satisfied by the concrete class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.RemindSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.RemindSettingModel;

import dagger.Binds;

@dagger.Module
public abstract class RemindSettingModule {

    @Binds
    public abstract RemindSettingContract.Model bindRemindSettingModel(RemindSettingModel model);
}
