/*
 * Wires the first AI-control screen for Dagger: the view given to the constructor is returned as
 * is as the contract's View, and the Aqh1AiControlFirstActivityModel that Dagger builds is
 * returned as the Model, one of each per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlFirstActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1AiControlFirstActivityModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1AiControlFirstActivityModule {

    public Aqh1AiControlFirstActivityContract.View view;

    public Aqh1AiControlFirstActivityModule(Aqh1AiControlFirstActivityContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiControlFirstActivityContract.View provideAqh1AiControlFirstActivityView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiControlFirstActivityContract.Model provideAqh1AiControlFirstActivityModel(Aqh1AiControlFirstActivityModel model) {
        return model;
    }
}
