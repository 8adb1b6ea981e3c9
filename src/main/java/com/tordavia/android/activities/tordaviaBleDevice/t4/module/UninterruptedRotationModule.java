/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * UninterruptedRotation contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.UninterruptedRotationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.UninterruptedRotationModel;

import dagger.Module;
import dagger.Provides;

@Module
public class UninterruptedRotationModule {

    public UninterruptedRotationContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public UninterruptedRotationModule(UninterruptedRotationContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public UninterruptedRotationContract.View provideUninterruptedRotationView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public UninterruptedRotationContract.Model provideUninterruptedRotationModel(UninterruptedRotationModel model) {
        return model;
    }
}
