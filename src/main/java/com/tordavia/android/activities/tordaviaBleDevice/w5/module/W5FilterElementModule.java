/*
 * Dagger module for the filter-element screen, binding its view and model contracts.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterElementContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5FilterElementModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5FilterElementModule {

    public W5FilterElementContract.View view;

    /**
     * Because the only constructor needs the view, Dagger cannot create this module itself, so the
     * component builder must be handed an instance.
     */
    public W5FilterElementModule(W5FilterElementContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5FilterElementContract.View provideW5FilterElementView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5FilterElementContract.Model provideW5FilterElementModel(W5FilterElementModel model) {
        return model;
    }
}
