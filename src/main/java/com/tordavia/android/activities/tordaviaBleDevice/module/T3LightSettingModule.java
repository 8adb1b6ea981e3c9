/*
 * Supplies Dagger with the litter-box light-setting screen's View, handed to the constructor, and
 * its Model, each single within one activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3LightSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T3LightSettingModule {

    /**
     * Set once by the constructor and returned as is below.
     */
    public T3LightSettingContract.View view;

    public T3LightSettingModule(T3LightSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T3LightSettingContract.View provideT3LightSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T3LightSettingContract.Model provideT3LightSettingModel(T3LightSettingModel model) {
        return model;
    }
}
