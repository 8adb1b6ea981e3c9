/*
 * Dagger module that puts the activity's own WalkPetStatisticsContract.View, given at
 * construction, into the graph and binds the Model contract to WalkPetStatisticsModel, both within
 * ActivityScope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.WalkPetStatisticsContract;
import com.tordavia.android.activities.statistics.model.WalkPetStatisticsModel;

import dagger.Provides;

@dagger.Module
public class WalkPetStatisticsModule {
    /**
     * Returned unchanged by provideWalkPetStatisticsView; a null value makes the view factory's
     * check throw.
     */
    public WalkPetStatisticsContract.View view;

    public WalkPetStatisticsModule(WalkPetStatisticsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public WalkPetStatisticsContract.View provideWalkPetStatisticsView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public WalkPetStatisticsContract.Model provideWalkPetStatisticsModel(WalkPetStatisticsModel model) {
        return model;
    }
}
