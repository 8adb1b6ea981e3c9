/*
 * Dagger module supplying the amount-calculator contract within one activity scope. The View is
 * whatever instance the module was constructed with.
 */
package com.tordavia.android.activities.feed.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.contract.FeedAmountCalculatorContract;
import com.tordavia.android.activities.feed.model.FeedAmountCalculatorModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedAmountCalculatorModule {

    public FeedAmountCalculatorContract.View view;

    public FeedAmountCalculatorModule(FeedAmountCalculatorContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FeedAmountCalculatorContract.View provideFeedAmountCalculatorView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public FeedAmountCalculatorContract.Model provideFeedAmountCalculatorModel(FeedAmountCalculatorModel model) {
        return model;
    }
}
