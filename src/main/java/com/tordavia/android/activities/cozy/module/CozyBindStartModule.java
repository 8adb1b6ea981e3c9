/*
 * Supplies the bind-start contract to an activity-scoped component. The View is the instance
 * passed in and the Model is the CozyBindStartModel drawn from the graph.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindStartContract;
import com.tordavia.android.activities.cozy.model.CozyBindStartModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindStartModule {

    public CozyBindStartContract.View view;

    public CozyBindStartModule(CozyBindStartContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyBindStartContract.View provideCozyBindStartView() {
        return this.view;
    }

    /**
     * Scoped, so every injection within one component receives the same model instance.
     */
    @ActivityScope
    @Provides
    public CozyBindStartContract.Model provideCozyBindStartModel(CozyBindStartModel model) {
        return model;
    }
}
