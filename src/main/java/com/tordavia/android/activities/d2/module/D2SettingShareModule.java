/*
 * Dagger module for the sharing screen: it returns the view given at construction and binds
 * D2SettingShareContract.Model to D2SettingShareModel, each once per activity component.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2SettingShareContract;
import com.tordavia.android.activities.d2.model.D2SettingShareModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2SettingShareModule {

    public D2SettingShareContract.View view;

    public D2SettingShareModule(D2SettingShareContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2SettingShareContract.View provideD2SettingShareView() {
        return this.view;
    }

    /**
     * Dagger injects the concrete D2SettingShareModel and exposes it only through the contract's
     * Model interface.
     */
    @ActivityScope
    @Provides
    public D2SettingShareContract.Model provideD2SettingShareModel(D2SettingShareModel model) {
        return model;
    }
}
