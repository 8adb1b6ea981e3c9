/*
 * Dagger module binding the calculator contract for one activity scope. It returns the view it was
 * built with, and it returns an injected FeedCalculatorModel typed as the contract's Model.
 */
package com.tordavia.android.activities.feed.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.contract.FeedCalculatorContract;
import com.tordavia.android.activities.feed.model.FeedCalculatorModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FeedCalculatorModule {

    public FeedCalculatorContract.View view;

    public FeedCalculatorModule(FeedCalculatorContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FeedCalculatorContract.View provideFeedCalculatorView() {
        // A null passed to the constructor would be served as is.
        return this.view;
    }

    @ActivityScope
    @Provides
    public FeedCalculatorContract.Model provideFeedCalculatorModel(FeedCalculatorModel model) {
        return model;
    }
}
