/*
 * Tells Dagger that T6LitterSettingContract.Model is satisfied by T6LitterSettingModel, which
 * Dagger constructs itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LitterSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6LitterSettingModule {

    @Binds
    public abstract T6LitterSettingContract.Model bindT6LitterSettingModel(T6LitterSettingModel model);
}
