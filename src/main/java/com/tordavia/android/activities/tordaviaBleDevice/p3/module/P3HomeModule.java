/*
 * Dagger module for the P3 home contract. The View passed to the constructor is returned as is,
 * and the injected P3HomeModel is offered under the contract's Model interface.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3HomeModel;

import dagger.Provides;

@dagger.Module
public class P3HomeModule {
    public P3HomeContract.View view;

    /**
     * 构建P3HomeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public P3HomeModule(P3HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public P3HomeContract.View provideP3HomeView() {
        return this.view;
    }

    /**
     * Activity scope means one component shares a single Model.
     */
    @ActivityScope
    @Provides
    public P3HomeContract.Model provideP3HomeModel(P3HomeModel model) {
        return model;
    }
}
