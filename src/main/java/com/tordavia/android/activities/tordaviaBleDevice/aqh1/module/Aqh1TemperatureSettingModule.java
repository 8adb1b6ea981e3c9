/*
 * Gives the temperature setting screen its View, the instance the module was created with, and its
 * Model, the Aqh1TemperatureSettingModel built from the injected repository manager, each provided
 * once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TemperatureSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1TemperatureSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1TemperatureSettingModule {

    public Aqh1TemperatureSettingContract.View view;

    public Aqh1TemperatureSettingModule(Aqh1TemperatureSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1TemperatureSettingContract.View provideAqh1TemperatureSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1TemperatureSettingContract.Model provideAqh1TemperatureSettingModel(Aqh1TemperatureSettingModel model) {
        return model;
    }
}
