/*
 * Dagger module of the virtual D3 home screen. It provides the View passed to its constructor and
 * binds the contract's Model to VirtualD3HomeModel.
 */
package com.tordavia.android.activities.virtual.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.contract.VirtualD3HomeContract;
import com.tordavia.android.activities.virtual.d3.model.VirtualD3HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualD3HomeModule {

    public VirtualD3HomeContract.View view;

    public VirtualD3HomeModule(VirtualD3HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualD3HomeContract.View provideVirtualD3HomeView() {
        return this.view;
    }

    /**
     * Dagger builds the concrete model it receives; the binding exposes it only as the contract
     * interface, one per activity scope.
     */
    @ActivityScope
    @Provides
    public VirtualD3HomeContract.Model provideVirtualD3HomeModel(VirtualD3HomeModel model) {
        return model;
    }
}
