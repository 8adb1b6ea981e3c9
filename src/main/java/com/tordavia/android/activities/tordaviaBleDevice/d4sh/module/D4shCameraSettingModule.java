/*
 * Dagger module binding D4shCameraSettingContract.Model to D4shCameraSettingModel, so injecting
 * the interface yields that class; Dagger must be able to build D4shCameraSettingModel itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shCameraSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shCameraSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shCameraSettingModule {

    @Binds
    public abstract D4shCameraSettingContract.Model bindD4shCameraSettingModel(D4shCameraSettingModel model);
}
