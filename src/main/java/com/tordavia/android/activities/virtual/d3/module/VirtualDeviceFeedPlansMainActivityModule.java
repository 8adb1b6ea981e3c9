/*
 * Dagger module of the virtual feed-plans main screen. It stores the View passed to its
 * constructor, provides it to the graph, and binds the contract's Model to
 * VirtualDeviceFeedPlansMainActivityModel.
 */
package com.tordavia.android.activities.virtual.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlansMainActivityContract;
import com.tordavia.android.activities.virtual.d3.model.VirtualDeviceFeedPlansMainActivityModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualDeviceFeedPlansMainActivityModule {

    public VirtualDeviceFeedPlansMainActivityContract.View view;

    public VirtualDeviceFeedPlansMainActivityModule(VirtualDeviceFeedPlansMainActivityContract.View view) {
        this.view = view;
    }

    /**
     * Provides the view handed to the constructor; the activity scope keeps it single for every
     * injection.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedPlansMainActivityContract.View provideVirtualDeviceFeedPlansMainActivityView() {
        return this.view;
    }

    /**
     * Dagger creates the concrete model, and this binding exposes it only under the contract's
     * Model interface, once per activity scope.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedPlansMainActivityContract.Model provideVirtualDeviceFeedPlansMainActivityModel(VirtualDeviceFeedPlansMainActivityModel model) {
        return model;
    }
}
