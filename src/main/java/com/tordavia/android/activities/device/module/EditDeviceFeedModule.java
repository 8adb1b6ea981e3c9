/*
 * Supplies the EditDeviceFeedContract view, given at construction, and an EditDeviceFeedModel
 * exposed as the contract's Model, both under @ActivityScope.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.EditDeviceFeedContract;
import com.tordavia.android.activities.device.model.EditDeviceFeedModel;

import dagger.Provides;

@dagger.Module
public class EditDeviceFeedModule {

    public EditDeviceFeedContract.View view;

    public EditDeviceFeedModule(EditDeviceFeedContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public EditDeviceFeedContract.View provideEditDeviceFeedView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public EditDeviceFeedContract.Model provideEditDeviceFeedModel(EditDeviceFeedModel model) {
        return model;
    }
}
