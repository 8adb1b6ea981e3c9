/*
 * Dagger module for the HG mode-editing screen. The view given to the constructor and the injected
 * HgModeEditModel are both provided, each scoped to the activity, under their contract interfaces.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModeEditContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgModeEditModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgModeEditModule {

    public HgModeEditContract.View view;

    public HgModeEditModule(HgModeEditContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgModeEditContract.View provideHgModeEditView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgModeEditContract.Model provideHgModeEditModel(HgModeEditModel model) {
        return model;
    }
}
