/*
 * Dagger module for the do-not-disturb setting screen. It holds the screen's view and binds that
 * view and W5DoNotDisturbSettingModel to the contract's View and Model types at activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5DoNotDisturbSettingModel;

import dagger.Provides;

@dagger.Module
public class W5DoNotDisturbSettingModule {

    public W5DoNotDisturbSettingContract.View view;

    /**
     * provideW5DoNotDisturbSettingView hands back this view unchanged, so passing null makes
     * injection of the View fail.
     */
    public W5DoNotDisturbSettingModule(W5DoNotDisturbSettingContract.View view) {

        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5DoNotDisturbSettingContract.View provideW5DoNotDisturbSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public W5DoNotDisturbSettingContract.Model provideW5DoNotDisturbSettingModel(W5DoNotDisturbSettingModel model) {
        return model;
    }
}
