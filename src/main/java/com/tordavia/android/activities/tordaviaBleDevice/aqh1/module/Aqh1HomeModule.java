/*
 * Provides the AQH1 home screen's contract View, the instance given to the constructor, and its
 * Model, the injected Aqh1HomeModel, each scoped to the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1HomeModule {

    /**
     * Kept only so provideAqh1HomeView can return it.
     */
    public Aqh1HomeContract.View view;

    public Aqh1HomeModule(Aqh1HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1HomeContract.View provideAqh1HomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1HomeContract.Model provideAqh1HomeModel(Aqh1HomeModel model) {
        return model;
    }
}
