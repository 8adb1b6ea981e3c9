/*
 * Dagger module of the virtual plan-switch screen. It provides the View given at construction and
 * binds the contract's Model to VirtualDeviceFeedPlanSwitchModel.
 */
package com.tordavia.android.activities.virtual.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlanSwitchContract;
import com.tordavia.android.activities.virtual.d3.model.VirtualDeviceFeedPlanSwitchModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualDeviceFeedPlanSwitchModule {

    public VirtualDeviceFeedPlanSwitchContract.View view;

    public VirtualDeviceFeedPlanSwitchModule(VirtualDeviceFeedPlanSwitchContract.View view) {
        this.view = view;
    }

    /**
     * Provides the view captured in the constructor, the same one for the whole activity scope.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedPlanSwitchContract.View provideVirtualDeviceFeedPlanSwitchView() {
        return this.view;
    }

    /**
     * Receives the concrete model from Dagger and exposes it as the contract interface, once per
     * scope.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedPlanSwitchContract.Model provideVirtualDeviceFeedPlanSwitchModel(VirtualDeviceFeedPlanSwitchModel model) {
        return model;
    }
}
