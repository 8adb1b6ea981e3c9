/*
 * Dagger module of the demo T4 regular-clean settings screen. It is built with the screen's view
 * and returns that view unchanged whenever the contract view is requested.
 */
package com.tordavia.android.activities.virtual.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularCleanSettingContract;
import com.tordavia.android.activities.virtual.t4.model.VirtualT4RegularCleanSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualT4RegularCleanSettingModule {

    public VirtualT4RegularCleanSettingContract.View view;

    public VirtualT4RegularCleanSettingModule(VirtualT4RegularCleanSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualT4RegularCleanSettingContract.View provideVirtualT4RegularCleanSettingView() {
        return this.view;
    }

    /**
     * Binds the contract model to its concrete class. Dagger constructs
     * VirtualT4RegularCleanSettingModel, and the activity scope keeps one instance per component.
     */
    @ActivityScope
    @Provides
    public VirtualT4RegularCleanSettingContract.Model provideVirtualT4RegularCleanSettingModel(VirtualT4RegularCleanSettingModel model) {
        return model;
    }
}
