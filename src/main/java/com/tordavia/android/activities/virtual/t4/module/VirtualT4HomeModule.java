/*
 * Supplies the demo T4 home screen's dependencies to Dagger: the view handed in when the module is
 * built, and VirtualT4HomeModel as the contract model. Each is kept once per activity component.
 */
package com.tordavia.android.activities.virtual.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4HomeContract;
import com.tordavia.android.activities.virtual.t4.model.VirtualT4HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualT4HomeModule {

    public VirtualT4HomeContract.View view;

    public VirtualT4HomeModule(VirtualT4HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualT4HomeContract.View provideVirtualT4HomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public VirtualT4HomeContract.Model provideVirtualT4HomeModel(VirtualT4HomeModel model) {
        return model;
    }
}
