/*
 * Dagger module for the AQR home screen. It keeps the view the activity passes in and supplies it,
 * together with AqrHomeModel as the model, once per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.model.AqrHomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class AqrHomeModule {

    public AqrHomeContract.View view;

    public AqrHomeModule(AqrHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AqrHomeContract.View provideAqrHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public AqrHomeContract.Model provideAqrHomeModel(AqrHomeModel model) {
        return model;
    }
}
