/*
 * Gives the start-error contract its View from the constructor argument and its Model from the
 * injected CozyBindStartErrorModel, with both cached per activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindStartErrorContract;
import com.tordavia.android.activities.cozy.model.CozyBindStartErrorModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindStartErrorModule {

    public CozyBindStartErrorContract.View view;

    public CozyBindStartErrorModule(CozyBindStartErrorContract.View view) {
        this.view = view;
    }

    /**
     * Dagger resolves by return type, so this supplies the start-error View and the method name
     * plays no part.
     */
    @ActivityScope
    @Provides
    public CozyBindStartErrorContract.View provideCatBedHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozyBindStartErrorContract.Model provideCatBedHomeModel(CozyBindStartErrorModel model) {
        return model;
    }
}
