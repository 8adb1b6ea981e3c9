/*
 * Binds DeviceFeedPlanContract.Model to DeviceFeedPlanModel for the feeding plan screen, so
 * injecting the contract interface yields that model's instance.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceFeedPlanContract;
import com.tordavia.android.activities.device.model.DeviceFeedPlanModel;

import dagger.Binds;
import dagger.Module;

/**
 * 喂食计划 Module
 */

@Module
public abstract class DeviceFeedPlanModule {
    @Binds
    public abstract DeviceFeedPlanContract.Model bindDeviceFeedPlanModel(DeviceFeedPlanModel model);
}
