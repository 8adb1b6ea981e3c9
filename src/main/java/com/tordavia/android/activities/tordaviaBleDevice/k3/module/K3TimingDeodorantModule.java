/*
 * Dagger module for the timed-deodorizing page: it hands out, once per activity scope, the View
 * passed to its constructor and the Model that Dagger builds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3TimingDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3TimingDeodorantModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K3TimingDeodorantModule {

    public K3TimingDeodorantContract.View view;

    public K3TimingDeodorantModule(K3TimingDeodorantContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3TimingDeodorantContract.View provideK3TimingDeodorantView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public K3TimingDeodorantContract.Model provideK3TimingDeodorantModel(K3TimingDeodorantModel model) {
        return model;
    }
}
