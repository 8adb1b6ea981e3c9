/*
 * Dagger module for the R2 settings screen. Every request for R2SettingContract.View gets the view
 * given at construction, and every request for the Model gets R2SettingModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.model.R2SettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class R2SettingModule {

    public R2SettingContract.View view;

    public R2SettingModule(R2SettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public R2SettingContract.View provideR2SettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public R2SettingContract.Model provideR2SettingModel(R2SettingModel model) {
        return model;
    }
}
