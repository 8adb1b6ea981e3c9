/*
 * Dagger module for the regular-deodorizing page: within one activity scope it supplies the View
 * handed to its constructor and the Model that Dagger builds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3RegularDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.model.K3RegularDeodorantModel;

import dagger.Module;
import dagger.Provides;

@Module
public class K3RegularDeodorantModule {

    public K3RegularDeodorantContract.View view;

    public K3RegularDeodorantModule(K3RegularDeodorantContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public K3RegularDeodorantContract.View provideK3RegularDeodorantView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public K3RegularDeodorantContract.Model provideK3RegularDeodorantModel(K3RegularDeodorantModel model) {
        return model;
    }
}
