/*
 * Supplies the EditDeviceDifferentPlanContract view, fixed at construction, and an
 * EditDeviceDifferentPlanModel typed as the contract's Model. Both provide methods are
 * @ActivityScope, so a component with that scope reuses one of each for its lifetime.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.EditDeviceDifferentPlanContract;
import com.tordavia.android.activities.device.model.EditDeviceDifferentPlanModel;

import dagger.Provides;

@dagger.Module
public class EditDeviceDifferentPlanModule {

    public EditDeviceDifferentPlanContract.View view;

    public EditDeviceDifferentPlanModule(EditDeviceDifferentPlanContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public EditDeviceDifferentPlanContract.View provideEditDeviceDifferentPlanView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public EditDeviceDifferentPlanContract.Model provideEditDeviceDifferentPlanModel(EditDeviceDifferentPlanModel model) {
        return model;
    }
}
