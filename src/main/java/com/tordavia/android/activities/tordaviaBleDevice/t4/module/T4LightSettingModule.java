/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4LightSetting contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4LightSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4LightSettingModule {

    public T4LightSettingContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4LightSettingModule(T4LightSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4LightSettingContract.View provideT4LightSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4LightSettingContract.Model provideT4LightSettingModel(T4LightSettingModel model) {
        return model;
    }
}
