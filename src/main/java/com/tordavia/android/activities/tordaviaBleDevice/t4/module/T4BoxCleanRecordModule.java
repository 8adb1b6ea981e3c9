/*
 * Dagger module that puts the box-clean-record screen's View into the graph and exposes the
 * concrete model as the contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4BoxCleanRecordModel;

import dagger.Provides;

@dagger.Module
public class T4BoxCleanRecordModule {
    public T4BoxCleanRecordContract.View view;

    /**
     * 构建T4BoxCleanRecordModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public T4BoxCleanRecordModule(T4BoxCleanRecordContract.View view) {
        // The view can enter the graph only through this constructor argument.
        this.view = view;
    }

    /**
     * Activity scope makes the component provide one View per component instance.
     */
    @ActivityScope
    @Provides
    public T4BoxCleanRecordContract.View provideT4BoxCleanRecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4BoxCleanRecordContract.Model provideT4BoxCleanRecordModel(T4BoxCleanRecordModel model) {
        return model;
    }
}
