/*
 * Dagger module that puts the activity's WeightRecordContract.View, given at construction, into
 * the graph and binds the Model contract to WeightRecordModel, both within ActivityScope.
 */
package com.tordavia.android.activities.statistics.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.contract.WeightRecordContract;
import com.tordavia.android.activities.statistics.model.WeightRecordModel;

import dagger.Provides;

@dagger.Module
public class WeightRecordModule {
    /**
     * Returned unchanged by provideWeightRecordView; a null value fails the view factory's null
     * check.
     */
    public WeightRecordContract.View view;

    public WeightRecordModule(WeightRecordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public WeightRecordContract.View provideWeightRecordView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public WeightRecordContract.Model provideWeightRecordModel(WeightRecordModel model) {
        return model;
    }
}
