/*
 * Supplies the access-point connection contract to Dagger. The View is the constructor argument
 * and the Model is CozyBindConnectApModel, each held once per activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindConnectApContract;
import com.tordavia.android.activities.cozy.model.CozyBindConnectApModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindConnectApModule {

    public CozyBindConnectApContract.View view;

    public CozyBindConnectApModule(CozyBindConnectApContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so the field's value at the first request is cached, and reassigning view afterwards
     * has no effect on this component.
     */
    @ActivityScope
    @Provides
    public CozyBindConnectApContract.View provideCozyBindConnectApView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozyBindConnectApContract.Model provideCozyBindConnectApModel(CozyBindConnectApModel model) {
        return model;
    }
}
