/*
 * Dagger module of the demo T4 edit-timer screen. The view given to the constructor is provided
 * back as the contract view, and the contract model is bound to VirtualT4EditTimerModel, which
 * Dagger constructs itself.
 */
package com.tordavia.android.activities.virtual.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4EditTimerContract;
import com.tordavia.android.activities.virtual.t4.model.VirtualT4EditTimerModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualT4EditTimerModule {

    public VirtualT4EditTimerContract.View view;

    public VirtualT4EditTimerModule(VirtualT4EditTimerContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualT4EditTimerContract.View provideVirtualT4EditTimerView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public VirtualT4EditTimerContract.Model provideVirtualT4EditTimerModel(VirtualT4EditTimerModel model) {
        return model;
    }
}
