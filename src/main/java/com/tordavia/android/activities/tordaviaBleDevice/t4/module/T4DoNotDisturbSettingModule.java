/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4DoNotDisturbSetting contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4DoNotDisturbSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4DoNotDisturbSettingModule {

    public T4DoNotDisturbSettingContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public T4DoNotDisturbSettingModule(T4DoNotDisturbSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4DoNotDisturbSettingContract.View provideT4DoNotDisturbSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4DoNotDisturbSettingContract.Model provideT4DoNotDisturbSettingModel(T4DoNotDisturbSettingModel model) {
        return model;
    }
}
