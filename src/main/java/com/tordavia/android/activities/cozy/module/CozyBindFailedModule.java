/*
 * Supplies the bind-failed contract's View, which is the constructor argument, and its Model,
 * which is CozyBindFailedModel, once per activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedContract;
import com.tordavia.android.activities.cozy.model.CozyBindFailedModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindFailedModule {

    public CozyBindFailedContract.View view;

    public CozyBindFailedModule(CozyBindFailedContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public CozyBindFailedContract.View provideCatBedHomeView() {
        return this.view;
    }

    /**
     * Bindings are keyed by return type, so this provides the bind-failed Model regardless of the
     * method name.
     */
    @ActivityScope
    @Provides
    public CozyBindFailedContract.Model provideCatBedHomeModel(CozyBindFailedModel model) {
        return model;
    }
}
