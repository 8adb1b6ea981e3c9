/*
 * Dagger module for the HG finish-drying screen. The view passed to the constructor and the
 * injected HgFinishDryModel are both exposed under their contract types, each scoped to the
 * activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishDryContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgFinishDryModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgFinishDryModule {

    public HgFinishDryContract.View view;

    public HgFinishDryModule(HgFinishDryContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgFinishDryContract.View provideHgFinishDryView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgFinishDryContract.Model provideHgFinishDryModel(HgFinishDryModel model) {
        return model;
    }
}
