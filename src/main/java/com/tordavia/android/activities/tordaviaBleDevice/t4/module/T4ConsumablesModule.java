/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4Consumables contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4ConsumablesModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4ConsumablesModule {

    public T4ConsumablesContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4ConsumablesModule(T4ConsumablesContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4ConsumablesContract.View provideT4ConsumablesView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4ConsumablesContract.Model provideT4ConsumablesModel(T4ConsumablesModel model) {
        return model;
    }
}
