/*
 * Binds the AI temperature setting screen's contract to real objects: the view handed to the
 * constructor is provided unchanged and the injected Aqh1AiTemperatureSettingModel is provided as
 * the Model, both under @ActivityScope, so one activity component reuses the same instances.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1AiTemperatureSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1AiTemperatureSettingModule {

    public Aqh1AiTemperatureSettingContract.View view;

    public Aqh1AiTemperatureSettingModule(Aqh1AiTemperatureSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiTemperatureSettingContract.View provideAqh1AiTemperatureSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiTemperatureSettingContract.Model provideAqh1AiTemperatureSettingModel(Aqh1AiTemperatureSettingModel model) {
        return model;
    }
}
