/*
 * Dagger module of the tank size screen: the view passed to the constructor is returned as the
 * contract's View, and the Aqh1TankSizeSettingModel Dagger builds, which only wraps the repository
 * manager, as its Model; both are activity-scoped.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TankSizeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.model.Aqh1TankSizeSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class Aqh1TankSizeSettingModule {

    public Aqh1TankSizeSettingContract.View view;

    public Aqh1TankSizeSettingModule(Aqh1TankSizeSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public Aqh1TankSizeSettingContract.View provideAqh1TankSizeSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public Aqh1TankSizeSettingContract.Model provideAqh1TankSizeSettingModel(Aqh1TankSizeSettingModel model) {
        return model;
    }
}
