/*
 * Dagger module for the AQR skin screen. It keeps the view the activity passes in and supplies it,
 * together with AqrSkinManagerModel as the model, once per activity scope of the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSkinManagerContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.model.AqrSkinManagerModel;

import dagger.Module;
import dagger.Provides;

@Module
public class AqrSkinManagerModule {

    public AqrSkinManagerContract.View view;

    public AqrSkinManagerModule(AqrSkinManagerContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AqrSkinManagerContract.View provideAqrSkinManagerView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AqrSkinManagerContract.Model provideAqrSkinManagerModel(AqrSkinManagerModel model) {
        return model;
    }
}
