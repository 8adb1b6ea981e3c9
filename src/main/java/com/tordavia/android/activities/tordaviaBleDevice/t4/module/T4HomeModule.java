/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as T4Home
 * contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4HomeModule {

    public T4HomeContract.View view;

    /**
     * Needs an argument, so the caller builds it with the view and passes it to the component.
     */
    public T4HomeModule(T4HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4HomeContract.View provideT4HomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4HomeContract.Model provideT4HomeModel(T4HomeModel model) {
        return model;
    }
}
