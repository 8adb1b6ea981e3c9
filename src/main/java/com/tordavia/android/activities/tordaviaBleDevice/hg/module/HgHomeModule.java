/*
 * Dagger module for the HG home screen. It keeps the view handed to its constructor and provides
 * it and the injected HgHomeModel as activity-scoped contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgHomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgHomeModule {

    public HgHomeContract.View view;

    public HgHomeModule(HgHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgHomeContract.View provideHgHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgHomeContract.Model provideHgHomeModel(HgHomeModel model) {
        return model;
    }
}
