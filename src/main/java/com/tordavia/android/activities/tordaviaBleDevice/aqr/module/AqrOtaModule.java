/*
 * Dagger module for the AQR upgrade screen. It keeps the view the activity passes in and supplies
 * it, together with AqrOtaModel as the model, once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.model.AqrOtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class AqrOtaModule {

    public AqrOtaContract.View view;

    public AqrOtaModule(AqrOtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AqrOtaContract.View provideAqrOtaView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AqrOtaContract.Model provideAqrOtaModel(AqrOtaModel model) {
        return model;
    }
}
