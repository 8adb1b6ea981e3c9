/*
 * Supplies Dagger with the feeder light-setting screen's View, which is handed to the constructor,
 * and its Model, each one instance per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.FeederLightSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FeederLightSettingModule {

    public FeederLightSettingContract.View view;

    public FeederLightSettingModule(FeederLightSettingContract.View view) {
        this.view = view;
    }

    /**
     * Returns the View stored at construction; a null View fails at injection time.
     */
    @ActivityScope
    @Provides
    public FeederLightSettingContract.View provideFeederLightSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public FeederLightSettingContract.Model provideFeederLightSettingModel(FeederLightSettingModel model) {
        return model;
    }
}
