/*
 * Dagger module for the HG add-mode screen. Whoever builds the component passes the view into the
 * constructor, and the two activity-scoped providers hand back that view and the injected model
 * under their contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgAddNewModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgAddNewModeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgAddNewModeModule {

    public HgAddNewModeContract.View view;

    public HgAddNewModeModule(HgAddNewModeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgAddNewModeContract.View provideHgAddNewModeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgAddNewModeContract.Model provideHgAddNewModeModel(HgAddNewModeModel model) {
        return model;
    }
}
