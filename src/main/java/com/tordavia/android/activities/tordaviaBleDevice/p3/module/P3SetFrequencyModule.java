/*
 * Dagger module for the P3 set-frequency screen: it holds the view it was built with and binds
 * that view and a Dagger-built P3SetFrequencyModel to the contract's View and Model types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetFrequencyContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3SetFrequencyModel;

import dagger.Module;
import dagger.Provides;

@Module
public class P3SetFrequencyModule {

    /**
     * Set once by the constructor; it is the only source of the View binding.
     */
    public P3SetFrequencyContract.View view;

    /**
     * The fragment passes itself here, because Dagger cannot construct a view.
     */
    public P3SetFrequencyModule(P3SetFrequencyContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so every injection in the component receives this same view instance.
     */
    @ActivityScope
    @Provides
    public P3SetFrequencyContract.View provideP3SetFrequencyView() {
        return this.view;
    }

    /**
     * Dagger creates P3SetFrequencyModel and this binds it as the contract's Model, one instance
     * per component.
     */
    @ActivityScope
    @Provides
    public P3SetFrequencyContract.Model provideP3SetFrequencyModel(P3SetFrequencyModel model) {
        return model;
    }
}
