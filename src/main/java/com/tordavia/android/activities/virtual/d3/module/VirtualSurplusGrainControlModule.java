/*
 * Dagger module in activity scope that provides the View passed to its constructor and the
 * injected VirtualSurplusGrainControlModel as the contract's Model.
 */
package com.tordavia.android.activities.virtual.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.contract.VirtualSurplusGrainControlContract;
import com.tordavia.android.activities.virtual.d3.model.VirtualSurplusGrainControlModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualSurplusGrainControlModule {

    public VirtualSurplusGrainControlContract.View view;

    /**
     * The View has no other source, so the component must be given this module already built with
     * it.
     */
    public VirtualSurplusGrainControlModule(VirtualSurplusGrainControlContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualSurplusGrainControlContract.View provideVirtualSurplusGrainControlView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public VirtualSurplusGrainControlContract.Model provideVirtualSurplusGrainControlModel(VirtualSurplusGrainControlModel model) {
        return model;
    }
}
