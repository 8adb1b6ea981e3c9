/*
 * Dagger module that hands the screen's View and Model to its component in activity scope. The
 * View exists only as the instance given to the constructor, and the Model is whatever concrete
 * model Dagger injects.
 */
package com.tordavia.android.activities.virtual.d3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.contract.VirtualEditDeviceFeedDifferentPlansContract;
import com.tordavia.android.activities.virtual.d3.model.VirtualEditDeviceFeedDifferentPlansModel;

import dagger.Module;
import dagger.Provides;

@Module
public class VirtualEditDeviceFeedDifferentPlansModule {

    public VirtualEditDeviceFeedDifferentPlansContract.View view;

    /**
     * Dagger cannot build the View itself, so the module must be created with it before the
     * component is built.
     */
    public VirtualEditDeviceFeedDifferentPlansModule(VirtualEditDeviceFeedDifferentPlansContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualEditDeviceFeedDifferentPlansContract.View provideVirtualEditDeviceFeedDifferentPlansView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public VirtualEditDeviceFeedDifferentPlansContract.Model provideVirtualEditDeviceFeedDifferentPlansModel(VirtualEditDeviceFeedDifferentPlansModel model) {
        return model;
    }
}
