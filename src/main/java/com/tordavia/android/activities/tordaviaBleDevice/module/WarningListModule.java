/*
 * Dagger module for the warning list screen. It stores the View handed to its constructor and
 * provides it in activity scope. It also provides the injected WarningListModel, returned as its
 * contract Model, in the same scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.WarningListContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.WarningListModel;

import dagger.Module;
import dagger.Provides;

@Module
public class WarningListModule {
    /**
     * Read by provideWarningListView; the view factory rejects it if it is null.
     */
    public WarningListContract.View view;
    /**
     * 构建WarningListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public WarningListModule(WarningListContract.View view){
        this.view = view;
    }

    @ActivityScope
    @Provides
    public WarningListContract.View provideWarningListView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public WarningListContract.Model provideWarningListModel(WarningListModel model) {
        return model;
    }

}
