/*
 * Hands Dagger the DeviceFeedPlansContract view passed to the constructor, and a
 * DeviceFeedPlansModel typed as the contract's Model. Both bindings are @ActivityScope.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansContract;
import com.tordavia.android.activities.device.model.DeviceFeedPlansModel;

import dagger.Provides;

@dagger.Module
public class DeviceFeedPlansModule {

    public DeviceFeedPlansContract.View view;

    public DeviceFeedPlansModule(DeviceFeedPlansContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedPlansContract.View provideDeviceFeedPlansView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public DeviceFeedPlansContract.Model provideDeviceFeedPlansModel(DeviceFeedPlansModel model) {
        return model;
    }
}
