/*
 * Supplies the FeederConsumablesContract view given at construction and the FeederConsumablesModel
 * as the contract's Model, both in activity scope. Because the view lives in the module, each view
 * needs its own module instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.FeederConsumablesModel;

import dagger.Provides;

@dagger.Module
//构建FeederConsumablesModule的时候,传进来一个FeederConsumablesContract.View的实现类.
public class FeederConsumablesModule {
    public FeederConsumablesContract.View view;

    /**
     * 构建FeederConsumablesModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FeederConsumablesModule(FeederConsumablesContract.View view) {
        this.view = view;
    }

    /**
     * Returns the stored reference unchanged. If the module was built with null, the matching
     * factory's null check throws when the view is injected.
     */
    @ActivityScope
    @Provides
    public FeederConsumablesContract.View provideFeederConsumablesView() {
        return this.view;
    }


    /**
     * The model passes through unchanged, so presenters see only the contract type.
     */
    @ActivityScope
    @Provides
    public FeederConsumablesContract.Model provideFeederConsumablesModel(FeederConsumablesModel model) {
        return model;
    }

}
