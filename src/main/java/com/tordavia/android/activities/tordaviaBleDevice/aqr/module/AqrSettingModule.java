/*
 * Dagger module for the AQR settings screen. It keeps the view the activity passes in and supplies
 * it, together with AqrSettingModel as the model, once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.model.AqrSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class AqrSettingModule {

    public AqrSettingContract.View view;

    public AqrSettingModule(AqrSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AqrSettingContract.View provideAqrSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AqrSettingContract.Model provideAqrSettingModel(AqrSettingModel model) {
        return model;
    }
}
