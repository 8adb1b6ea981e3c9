/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as T4Setting
 * contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4SettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4SettingModule {

    public T4SettingContract.View view;

    /**
     * Needs an argument, so the caller builds it with the view and passes it to the component
     * builder.
     */
    public T4SettingModule(T4SettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4SettingContract.View provideT4SettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4SettingContract.Model provideT4SettingModel(T4SettingModel model) {
        return model;
    }
}
