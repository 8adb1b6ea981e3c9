/*
 * Supplies Dagger with the View and the Model of the litter-box do-not-disturb screen. The View
 * arrives through the constructor, and both are kept as one instance for each activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3DoNotDisturbSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T3DoNotDisturbSettingModule {

    /**
     * The View is kept from the constructor until Dagger asks for it.
     */
    public T3DoNotDisturbSettingContract.View view;

    public T3DoNotDisturbSettingModule(T3DoNotDisturbSettingContract.View view) {
        this.view = view;
    }

    /**
     * Dagger does not accept a null from this method, so the module needs a real View.
     */
    @ActivityScope
    @Provides
    public T3DoNotDisturbSettingContract.View provideT3DoNotDisturbSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T3DoNotDisturbSettingContract.Model provideT3DoNotDisturbSettingModel(T3DoNotDisturbSettingModel model) {
        return model;
    }
}
