/*
 * Gives Dagger the View and the Model of the feeder's do-not-disturb setting screen. The View
 * comes from outside through the constructor, and both stay single within one activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.FeederDoNotDisturbSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class FeederDoNotDisturbSettingModule {

    /**
     * The View is set once in the constructor; the provider below returns it unchanged.
     */
    public FeederDoNotDisturbSettingContract.View view;

    public FeederDoNotDisturbSettingModule(FeederDoNotDisturbSettingContract.View view) {
        this.view = view;
    }

    /**
     * Dagger throws if this returns null, so the module must always be built with a View.
     */
    @ActivityScope
    @Provides
    public FeederDoNotDisturbSettingContract.View provideFeederDoNotDisturbSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public FeederDoNotDisturbSettingContract.Model provideFeederDoNotDisturbSettingModel(FeederDoNotDisturbSettingModel model) {
        return model;
    }
}
