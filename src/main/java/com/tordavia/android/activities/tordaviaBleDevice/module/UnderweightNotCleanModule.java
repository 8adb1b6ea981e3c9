/*
 * Dagger module for the underweight-not-clean screen. It keeps the View instance given at
 * construction and provides it under activity scope. It also provides the injected
 * UnderweightNotCleanModel, exposed as its contract Model, under the same scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UnderweightNotCleanContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.UnderweightNotCleanModel;

import dagger.Module;
import dagger.Provides;

@Module
public class UnderweightNotCleanModule {
    public UnderweightNotCleanContract.View view;
    /**
     * 构建UnderweightNotCleanModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public UnderweightNotCleanModule(UnderweightNotCleanContract.View view){
        this.view = view;
    }

    @ActivityScope
    @Provides
    public UnderweightNotCleanContract.View provideUnderweightNotCleanView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public UnderweightNotCleanContract.Model provideUnderweightNotCleanModel(UnderweightNotCleanModel model) {
        return model;
    }

}
