/*
 * Dagger module for the associated-device screen. It is created with the screen's view and binds
 * that view and AssociatedDeviceModel to the contract's View and Model types at activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AssociatedDeviceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.AssociatedDeviceModel;

import dagger.Provides;

@dagger.Module
public class AssociatedDeviceModule {

    public AssociatedDeviceContract.View view;

    /**
     * provideAssociatedDeviceView returns this view without change, so a null here surfaces as an
     * injection error.
     */
    public AssociatedDeviceModule(AssociatedDeviceContract.View view) {

        this.view = view;
    }

    @ActivityScope
    @Provides
    public AssociatedDeviceContract.View provideAssociatedDeviceView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AssociatedDeviceContract.Model provideAssociatedDeviceModel(AssociatedDeviceModel model) {
        return model;
    }
}
