/*
 * Maps the OTA setting Model interface to its implementation with a Dagger binding and supplies no
 * view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sOtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sOtaSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4sOtaSettingModule {

    @Binds
    public abstract D4sOtaSettingContract.Model bindD4sOtaSettingModel(D4sOtaSettingModel model);
}
