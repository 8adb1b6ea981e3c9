/*
 * Dagger module binding the P3 main contract for an activity. It stores the View from its
 * constructor and returns it on request, and it exposes the injected P3MainModel as the contract's
 * Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3MainContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3MainModel;

import dagger.Provides;

@dagger.Module
public class P3MainModule {
    public P3MainContract.View view;

    /**
     * 构建P3MainModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public P3MainModule(P3MainContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public P3MainContract.View provideP3MainView() {
        return this.view;
    }

    /**
     * Scoped per activity, so one Model serves each component.
     */
    @ActivityScope
    @Provides
    public P3MainContract.Model provideP3MainModel(P3MainModel model) {
        return model;
    }
}
