/*
 * Hands the View passed to its constructor and the Dagger-built model to the graph as
 * T4DeodorizationTagSetting contract types, one of each per activity-scoped component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeodorizationTagSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.model.T4DeodorizationTagSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T4DeodorizationTagSettingModule {

    public T4DeodorizationTagSettingContract.View view;

    /**
     * Because it takes an argument, the caller must create this module with the screen's view and
     * pass it to the component builder.
     */
    public T4DeodorizationTagSettingModule(T4DeodorizationTagSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T4DeodorizationTagSettingContract.View provideT4DeodorizationTagSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T4DeodorizationTagSettingContract.Model provideT4DeodorizationTagSettingModel(T4DeodorizationTagSettingModel model) {
        return model;
    }
}
