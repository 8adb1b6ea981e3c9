package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2ConsumablesModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K2ConsumablesModule {
    public K2ConsumablesContract.View view;

    /**
     * The view is fixed per module instance. A null here surfaces as an exception from the view
     * provider.
     */
    public K2ConsumablesModule(K2ConsumablesContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K2ConsumablesContract.View provideK2ConsumablesView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public K2ConsumablesContract.Model provideK2ConsumablesModel(K2ConsumablesModel model) {
        return model;
    }
}
