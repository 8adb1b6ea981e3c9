/*
 * Supplies the DeviceFeedPlanSwitchContract view and model to Dagger. The view is fixed when the
 * module is constructed and returned unchanged, while the model is whatever
 * DeviceFeedPlanSwitchModel Dagger builds, exposed through the contract's Model interface.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanSwitchContract;
import com.tordavia.android.activities.device.model.DeviceFeedPlanSwitchModel;

import dagger.Provides;

@dagger.Module
public class DeviceFeedPlanSwitchModule {

    public DeviceFeedPlanSwitchContract.View view;

    public DeviceFeedPlanSwitchModule(DeviceFeedPlanSwitchContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedPlanSwitchContract.View provideDeviceFeedPlanSwitchView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedPlanSwitchContract.Model provideDeviceFeedPlanSwitchModel(DeviceFeedPlanSwitchModel model) {
        return model;
    }
}
