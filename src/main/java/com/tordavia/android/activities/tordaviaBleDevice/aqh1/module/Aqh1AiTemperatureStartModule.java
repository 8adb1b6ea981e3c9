/*
 * Dagger module for the AI temperature start screen; it keeps the view it is created with in a
 * public field, returns it as the contract's View, and returns the injected
 * Aqh1AiTemperatureStartModel as the contract's Model, both scoped to the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1AiTemperatureStartModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1AiTemperatureStartModule {

    public Aqh1AiTemperatureStartContract.View view;

    public Aqh1AiTemperatureStartModule(Aqh1AiTemperatureStartContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiTemperatureStartContract.View provideAqh1AiTemperatureStartView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1AiTemperatureStartContract.Model provideAqh1AiTemperatureStartModel(Aqh1AiTemperatureStartModel model) {
        return model;
    }
}
