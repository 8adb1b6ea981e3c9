/*
 * Provides the share screen's View, the object the module was created with, and its Model, the
 * injected Aqh1SettingShareModel whose calls reach the AQH1 and family services, both under the
 * activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1SettingShareModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1SettingShareModule {

    public Aqh1SettingShareContract.View view;

    public Aqh1SettingShareModule(Aqh1SettingShareContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1SettingShareContract.View provideAqh1SettingShareView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1SettingShareContract.Model provideAqh1SettingShareModel(Aqh1SettingShareModel model) {
        return model;
    }
}
