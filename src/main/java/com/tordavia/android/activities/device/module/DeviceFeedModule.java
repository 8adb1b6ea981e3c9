/*
 * Binds the feeder contract Model to DeviceFeedModel, letting Dagger hand the concrete model to
 * anything that injects DeviceFeedContract.Model.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedContract;
import com.tordavia.android.activities.device.model.DeviceFeedModel;

import dagger.Binds;
import dagger.Module;

/**
 * 喂食器 Module
 */

@Module
public abstract class DeviceFeedModule {
    @Binds
    public abstract DeviceFeedContract.Model bindDeviceFeedModel(DeviceFeedModel model);
}
