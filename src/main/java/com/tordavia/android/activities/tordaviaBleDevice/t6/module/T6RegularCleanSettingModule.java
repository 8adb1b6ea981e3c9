/*
 * Makes Dagger resolve T6RegularCleanSettingContract.Model to T6RegularCleanSettingModel, with no
 * factory code and no state in this abstract module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6RegularCleanSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6RegularCleanSettingModule {

    @Binds
    public abstract T6RegularCleanSettingContract.Model bindT6RegularCleanSettingModel(T6RegularCleanSettingModel model);
}
