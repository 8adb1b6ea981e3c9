/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4CatLitterSetting contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CatLitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4CatLitterSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4CatLitterSettingModule {

    public T4CatLitterSettingContract.View view;

    /**
     * Needs an argument, so the caller builds it with the screen's view and gives it to the
     * component builder.
     */
    public T4CatLitterSettingModule(T4CatLitterSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4CatLitterSettingContract.View provideT4CatLitterSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4CatLitterSettingContract.Model provideT4CatLitterSettingModel(T4CatLitterSettingModel model) {
        return model;
    }
}
