/*
 * Dagger module that gives a component the W5HomeContract View it was constructed with and a
 * W5HomeModel as the contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5HomeModule {

    public W5HomeContract.View view;

    /**
     * The view has to be supplied here, before the component is built; provideW5HomeView returns
     * this same object.
     */
    public W5HomeModule(W5HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5HomeContract.View provideW5HomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5HomeContract.Model provideW5HomeModel(W5HomeModel model) {
        return model;
    }
}
