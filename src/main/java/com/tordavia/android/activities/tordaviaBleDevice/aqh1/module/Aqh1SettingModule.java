/*
 * Dagger module for the AQH1 settings screen that hands out the constructor's view as the
 * contract's View and the injected Aqh1SettingModel as the contract's Model, one of each per
 * activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1SettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1SettingModule {

    public Aqh1SettingContract.View view;

    public Aqh1SettingModule(Aqh1SettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1SettingContract.View provideAqh1SettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1SettingContract.Model provideAqh1SettingModel(Aqh1SettingModel model) {
        return model;
    }
}
