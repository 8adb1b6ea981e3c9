/*
 * Dagger module for the virtual W5 home screen: it returns the view given at construction and
 * binds the concrete model to the contract's Model interface, both in activity scope.
 */
package com.tordavia.android.activities.virtual.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.w5.contract.VirtualW5HomeContract;
import com.tordavia.android.activities.virtual.w5.model.VirtualW5HomeModel;

import dagger.Provides;

@dagger.Module
public class VirtualW5HomeModule {

    public VirtualW5HomeContract.View view;

    /**
     * The view must be passed in when the component is built, since Dagger cannot construct it.
     */
    public VirtualW5HomeModule(VirtualW5HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualW5HomeContract.View provideVirtualW5HomeView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public VirtualW5HomeContract.Model provideVirtualW5HomeModel(VirtualW5HomeModel model) {
        return model;
    }


}
