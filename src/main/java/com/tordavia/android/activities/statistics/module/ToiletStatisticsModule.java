/*
 * Dagger module that puts the activity's own ToiletStatisticsContract.View, given at construction,
 * into the graph and binds the Model contract to ToiletStatisticsModel, both within ActivityScope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.ToiletStatisticsContract;
import com.tordavia.android.activities.statistics.model.ToiletStatisticsModel;

import dagger.Provides;

@dagger.Module
public class ToiletStatisticsModule {
    /**
     * Returned as is by provideToiletStatisticsView; if it is null, the view factory's null check
     * throws.
     */
    public ToiletStatisticsContract.View view;

    public ToiletStatisticsModule(ToiletStatisticsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public ToiletStatisticsContract.View provideToiletStatisticsView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public ToiletStatisticsContract.Model provideToiletStatisticsModel(ToiletStatisticsModel model) {
        return model;
    }
}
