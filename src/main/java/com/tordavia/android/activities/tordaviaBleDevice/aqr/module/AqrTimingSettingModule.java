/*
 * Dagger module for the AQR timing settings screen. It keeps the view the activity passes in and
 * supplies it, together with AqrTimingSettingModel as the model, once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.model.AqrTimingSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class AqrTimingSettingModule {

    public AqrTimingSettingContract.View view;

    public AqrTimingSettingModule(AqrTimingSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AqrTimingSettingContract.View provideAqrTimingSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AqrTimingSettingContract.Model provideAqrTimingSettingModel(AqrTimingSettingModel model) {
        return model;
    }
}
