/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as T4EditTimer
 * contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4EditTimerModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4EditTimerModule {

    public T4EditTimerContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4EditTimerModule(T4EditTimerContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4EditTimerContract.View provideT4EditTimerView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4EditTimerContract.Model provideT4EditTimerModel(T4EditTimerModel model) {
        return model;
    }
}
