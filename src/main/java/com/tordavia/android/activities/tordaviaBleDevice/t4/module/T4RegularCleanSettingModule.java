/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4RegularCleanSetting contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4RegularCleanSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4RegularCleanSettingModule {

    public T4RegularCleanSettingContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public T4RegularCleanSettingModule(T4RegularCleanSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4RegularCleanSettingContract.View provideT4RegularCleanSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4RegularCleanSettingContract.Model provideT4RegularCleanSettingModel(T4RegularCleanSettingModel model) {
        return model;
    }
}
