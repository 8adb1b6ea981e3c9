/*
 * Dagger module constructed with the screen's T3ConsumablesContract.View, exposing it and
 * T3ConsumablesModel as the contract's two activity-scoped bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3ConsumablesModel;

import dagger.Provides;

@dagger.Module
public class T3ConsumablesModule {

    /**
     * Set by the constructor and returned unchanged by provideT3ConsumablesView; no null check
     * happens in this module.
     */
    public T3ConsumablesContract.View view;

    public T3ConsumablesModule(T3ConsumablesContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T3ConsumablesContract.View provideT3ConsumablesView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T3ConsumablesContract.Model provideT3ConsumablesModel(T3ConsumablesModel model) {
        return model;
    }
}
