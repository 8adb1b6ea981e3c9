/*
 * Dagger module of the correction screen that returns the view it was built with as the View and
 * the injected Aqh1CorrectModel as the Model, both activity-scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1CorrectContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1CorrectModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1CorrectModule {

    public Aqh1CorrectContract.View view;

    public Aqh1CorrectModule(Aqh1CorrectContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1CorrectContract.View provideAqh1CorrectView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1CorrectContract.Model provideAqh1CorrectModel(Aqh1CorrectModel model) {
        return model;
    }
}
