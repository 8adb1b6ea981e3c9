/*
 * Dagger module of the demo T4 regular-deodorization screen. It provides the constructor's view as
 * the contract view and VirtualT4RegularDeodorizationModel as the contract model.
 */
package com.tordavia.android.activities.virtual.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularDeodorizationContract;
import com.tordavia.android.activities.virtual.t4.model.VirtualT4RegularDeodorizationModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualT4RegularDeodorizationModule {

    public VirtualT4RegularDeodorizationContract.View view;

    public VirtualT4RegularDeodorizationModule(VirtualT4RegularDeodorizationContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualT4RegularDeodorizationContract.View provideVirtualT4RegularDeodorizationView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public VirtualT4RegularDeodorizationContract.Model provideVirtualT4RegularDeodorizationModel(VirtualT4RegularDeodorizationModel model) {
        return model;
    }
}
