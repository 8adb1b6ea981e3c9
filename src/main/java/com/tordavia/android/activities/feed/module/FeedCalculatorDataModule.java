/*
 * Dagger module for the calculator-data contract. It serves the constructor's view as the View and
 * a Dagger-built FeedCalculatorDataModel as the Model, both held once per activity scope.
 */
package com.tordavia.android.activities.feed.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.contract.FeedCalculatorDataContract;
import com.tordavia.android.activities.feed.model.FeedCalculatorDataModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedCalculatorDataModule {

    /**
     * Public and set only by the constructor.
     */
    public FeedCalculatorDataContract.View view;

    public FeedCalculatorDataModule(FeedCalculatorDataContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FeedCalculatorDataContract.View provideFeedCalculatorDataView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public FeedCalculatorDataContract.Model provideFeedCalculatorDataModel(FeedCalculatorDataModel model) {
        return model;
    }
}
