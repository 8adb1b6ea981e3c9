/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4WithK3Detail contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3DetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4WithK3DetailModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4WithK3DetailModule {

    public T4WithK3DetailContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4WithK3DetailModule(T4WithK3DetailContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4WithK3DetailContract.View provideT4WithK3DetailView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4WithK3DetailContract.Model provideT4WithK3DetailModel(T4WithK3DetailModel model) {
        return model;
    }
}
