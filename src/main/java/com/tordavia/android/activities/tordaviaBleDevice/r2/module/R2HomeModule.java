/*
 * Dagger module for the R2 home screen. It carries the activity's view, passed in at construction,
 * and exposes R2HomeModel under the contract's Model interface, so the presenter depends only on
 * the contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.model.R2HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class R2HomeModule {

    public R2HomeContract.View view;

    public R2HomeModule(R2HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public R2HomeContract.View provideR2HomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public R2HomeContract.Model provideR2HomeModel(R2HomeModel model) {
        return model;
    }
}
