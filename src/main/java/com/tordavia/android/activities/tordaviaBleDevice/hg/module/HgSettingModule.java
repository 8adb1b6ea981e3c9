/*
 * Dagger module for the HG settings screen. The view given to the constructor and HgSettingModel,
 * built by Dagger, are both provided as activity-scoped contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.model.HgSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HgSettingModule {

    public HgSettingContract.View view;

    public HgSettingModule(HgSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HgSettingContract.View provideHgSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HgSettingContract.Model provideHgSettingModel(HgSettingModel model) {
        return model;
    }
}
