/*
 * Dagger module for the home screen that hands out the View it was built with and exposes
 * VirtualHgHomeModel under the Model interface, both in activity scope.
 */
package com.tordavia.android.activities.virtual.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgHomeContract;
import com.tordavia.android.activities.virtual.hg.model.VirtualHgHomeModel;

import dagger.Provides;

@dagger.Module
public class VirtualHgHomeModule {
    public VirtualHgHomeContract.View view;

    /**
     * 构建VirtualHgHomeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public VirtualHgHomeModule(VirtualHgHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public VirtualHgHomeContract.View provideVirtualHgHomeView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public VirtualHgHomeContract.Model provideVirtualHgHomeModel(VirtualHgHomeModel model) {
        return model;
    }
}
