/*
 * Dagger module of the virtual different-plans screen. It keeps the View received at construction,
 * provides it to the graph, and maps the contract's Model onto
 * VirtualDeviceFeedDifferentPlansModel.
 */
package com.tordavia.android.activities.virtual.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedDifferentPlansContract;
import com.tordavia.android.activities.virtual.d3.model.VirtualDeviceFeedDifferentPlansModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualDeviceFeedDifferentPlansModule {

    public VirtualDeviceFeedDifferentPlansContract.View view;

    public VirtualDeviceFeedDifferentPlansModule(VirtualDeviceFeedDifferentPlansContract.View view) {
        this.view = view;
    }

    /**
     * Hands out the constructor's view, scoped so all injections in that activity share it.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedDifferentPlansContract.View provideVirtualDeviceFeedDifferentPlansView() {
        return this.view;
    }

    /**
     * Dagger supplies the concrete model built by itself, and callers see it only as the
     * contract's Model.
     */
    @ActivityScope
    @Provides
    public VirtualDeviceFeedDifferentPlansContract.Model provideVirtualDeviceFeedDifferentPlansModel(VirtualDeviceFeedDifferentPlansModel model) {
        return model;
    }
}
