/*
 * Dagger module that puts the activity's own WeightStatisticsContract.View, given at construction,
 * into the graph and binds the Model contract to WeightStatisticsModel, both within ActivityScope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.WeightStatisticsContract;
import com.tordavia.android.activities.statistics.model.WeightStatisticsModel;

import dagger.Provides;

@dagger.Module
public class WeightStatisticsModule {
    /**
     * Returned unchanged by provideWeightStatisticsView; a null value makes the view factory's
     * check throw.
     */
    public WeightStatisticsContract.View view;

    public WeightStatisticsModule(WeightStatisticsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public WeightStatisticsContract.View provideWeightStatisticsView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public WeightStatisticsContract.Model provideWeightStatisticsModel(WeightStatisticsModel model) {
        return model;
    }
}
