/*
 * Dagger module holding the View passed at construction and providing it, along with
 * D4shDailyHighLightSettingModel as the contract Model, under ActivityScope so one component
 * reuses each instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDailyHighLightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shDailyHighLightSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4shDailyHighLightSettingModule {

    /**
     * Set only by the constructor. Dagger cannot create a module whose constructor takes
     * arguments, so this module must be made with the View and handed to the component builder.
     */
    public D4shDailyHighLightSettingContract.View view;

    public D4shDailyHighLightSettingModule(D4shDailyHighLightSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4shDailyHighLightSettingContract.View provideD4shDailyHighLightSettingView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4shDailyHighLightSettingContract.Model provideD4shDailyHighLightSettingModel(D4shDailyHighLightSettingModel model) {
        return model;
    }
}
