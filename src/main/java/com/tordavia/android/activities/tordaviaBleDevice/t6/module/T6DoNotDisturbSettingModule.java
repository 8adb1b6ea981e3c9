/*
 * Tells Dagger that T6DoNotDisturbSettingModel provides T6DoNotDisturbSettingContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6DoNotDisturbSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6DoNotDisturbSettingModule {

    /**
     * This declaration only aliases the type, and Dagger never calls this method.
     */
    @Binds
    public abstract T6DoNotDisturbSettingContract.Model bindT6DoNotDisturbSettingModel(T6DoNotDisturbSettingModel model);
}
