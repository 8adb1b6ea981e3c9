/*
 * Binds D4shOtaSettingActivityModel as the OTA-setting contract's Model, so Dagger supplies that
 * class wherever the interface is injected; the module holds no state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaSettingActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shOtaSettingActivityModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shOtaSettingActivityModule {

    @Binds
    public abstract D4shOtaSettingActivityContract.Model bindD4shOtaSettingActivityModel(D4shOtaSettingActivityModel model);
}
