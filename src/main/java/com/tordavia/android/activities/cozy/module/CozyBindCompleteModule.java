/*
 * Gives the bind-complete contract its View from the constructor argument and its Model from the
 * injected CozyBindCompleteModel, both cached once per activity-scoped component.
 */
package com.tordavia.android.activities.cozy.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.contract.CozyBindCompleteContract;
import com.tordavia.android.activities.cozy.model.CozyBindCompleteModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CozyBindCompleteModule {

    public CozyBindCompleteContract.View view;

    public CozyBindCompleteModule(CozyBindCompleteContract.View view) {
        this.view = view;
    }

    /**
     * Dagger matches bindings by return type, so this method provides the bind-complete View
     * whatever its name says.
     */
    @ActivityScope
    @Provides
    public CozyBindCompleteContract.View provideCatBedHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public CozyBindCompleteContract.Model provideCatBedHomeModel(CozyBindCompleteModel model) {
        return model;
    }
}
