/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as T4TagSetting
 * contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4TagSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4TagSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4TagSettingModule {

    public T4TagSettingContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4TagSettingModule(T4TagSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4TagSettingContract.View provideT4TagSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4TagSettingContract.Model provideT4TagSettingModel(T4TagSettingModel model) {
        return model;
    }
}
