/*
 * Binds D4shSettingShareModel as the setting-share contract's Model, so Dagger supplies that class
 * wherever the interface is injected; the module keeps no state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shSettingShareModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shSettingShareModule {

    @Binds
    public abstract D4shSettingShareContract.Model bindD4shSettingShareModel(D4shSettingShareModel model);
}
