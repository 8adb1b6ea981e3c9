/*
 * Dagger module of the AI-control screen: created with the view instance, it provides that same
 * instance as the contract's View and the injected Aqh1AiControlActivityModel as its Model, both
 * scoped to the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1AiControlActivityModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1AiControlActivityModule {

    public Aqh1AiControlActivityContract.View view;

    public Aqh1AiControlActivityModule(Aqh1AiControlActivityContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiControlActivityContract.View provideAqh1AiControlActivityView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiControlActivityContract.Model provideAqh1AiControlActivityModel(Aqh1AiControlActivityModel model) {
        return model;
    }
}
