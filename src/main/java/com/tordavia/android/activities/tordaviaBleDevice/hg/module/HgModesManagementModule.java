/*
 * Dagger module for the HG mode management screen. It stores the view passed in at construction
 * and provides both it and the Dagger-built HgModesManagementModel as activity-scoped contract
 * types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModesManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgModesManagementModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgModesManagementModule {

    public HgModesManagementContract.View view;

    public HgModesManagementModule(HgModesManagementContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgModesManagementContract.View provideHgModesManagementView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgModesManagementContract.Model provideHgModesManagementModel(HgModesManagementModel model) {
        return model;
    }
}
