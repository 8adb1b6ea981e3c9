/*
 * Gives Dagger the DeviceFeedPlansMainContract view, captured at construction, and the model,
 * built by Dagger as a DeviceFeedPlansMainModel. Both are @ActivityScope, so a matching component
 * reuses one of each.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansMainContract;
import com.tordavia.android.activities.device.model.DeviceFeedPlansMainModel;

import dagger.Provides;

@dagger.Module
public class DeviceFeedPlansMainModule {

    public DeviceFeedPlansMainContract.View view;

    public DeviceFeedPlansMainModule(DeviceFeedPlansMainContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedPlansMainContract.View provideDeviceFeedPlansMainView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedPlansMainContract.Model provideDeviceFeedPlansMainModel(DeviceFeedPlansMainModel model) {
        return model;
    }
}
