/*
 * Binds T6BasicSettingsContract.Model to T6BasicSettingsModel, so injection sites get the class
 * that sends both T6 and T5 settings updates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6BasicSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6BasicSettingsModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6BasicSettingsModule {

    @Binds
    public abstract T6BasicSettingsContract.Model bindT6BasicSettingsModel(T6BasicSettingsModel model);
}
