/*
 * Lets Dagger supply an EditDeviceFeedPlanModel wherever an EditDeviceFeedPlanContract.Model is
 * injected; the graph must be able to build that model itself.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.EditDeviceFeedPlanContract;
import com.tordavia.android.activities.device.model.EditDeviceFeedPlanModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class EditDeviceFeedPlanModule {

    @Binds
    public abstract EditDeviceFeedPlanContract.Model bindEditDeviceFeedPlanModel(EditDeviceFeedPlanModel model);
}
