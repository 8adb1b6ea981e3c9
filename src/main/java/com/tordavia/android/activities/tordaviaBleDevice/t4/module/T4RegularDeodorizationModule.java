/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4RegularDeodorization contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4RegularDeodorizationModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4RegularDeodorizationModule {

    public T4RegularDeodorizationContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public T4RegularDeodorizationModule(T4RegularDeodorizationContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4RegularDeodorizationContract.View provideT4RegularDeodorizationView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4RegularDeodorizationContract.Model provideT4RegularDeodorizationModel(T4RegularDeodorizationModel model) {
        return model;
    }
}
